package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

final class z extends y {

    private final Context a;

    z(Context context) {
        this.a = context;
    }

    @Override
    public final boolean a(Request data) {
        // A nonzero data.resourceId is accepted whatever the URI is. Otherwise only android.resource URIs
        // are handled.
        if (data.resourceId != 0) {
            return true;
        }

        return "android.resource".equals(data.uri.getScheme());
    }

    @Override
    public final a_2 a(Request request, int networkPolicy) throws IOException {
        Resources res = Utils.getResources(a, request);
        int id = Utils.getResourceId(res, request);
        BitmapFactory.Options options = c(request);
        // The first pass only fills outWidth and outHeight. The sample size is then worked out
        // from request.h and request.i, and the flag is cleared for the real decode.
        if (y.a(options)) {
            BitmapFactory.decodeResource(res, id, options);
            y.a(request.targetWidth, request.targetHeight, options, request);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        return new a_2(bitmap, Picasso.LoadedFrom.DISK);
    }

}
