package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

final class z extends y {

    private final Context context;

    z(Context context) {
        this.context = context;
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        // A nonzero data.resourceId is accepted whatever the URI is. Otherwise only android.resource URIs
        // are handled.
        if (data.resourceId != 0) {
            return true;
        }

        return "android.resource".equals(data.uri.getScheme());
    }

    @Override
    public final Result load(Request request, int networkPolicy) throws IOException {
        Resources res = Utils.getResources(context, request);
        int id = Utils.getResourceId(res, request);
        BitmapFactory.Options options = createBitmapOptions(request);
        // The first pass only fills outWidth and outHeight. The sample size is then worked out
        // from request.targetWidth and request.targetHeight, and the flag is cleared for the real
        // decode.
        if (requiresInSampleSize(options)) {
            BitmapFactory.decodeResource(res, id, options);
            calculateInSampleSize(request.targetWidth, request.targetHeight, options, request);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

}
