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
    public final boolean a(w data) {
        // A nonzero data.e is accepted whatever the URI is. Otherwise only android.resource URIs
        // are handled.
        if (data.e != 0) {
            return true;
        }

        return "android.resource".equals(data.d.getScheme());
    }

    @Override
    public final a_2 a(w request, int networkPolicy) throws IOException {
        Resources res = ad.a(a, request);
        int id = ad.a(res, request);
        BitmapFactory.Options options = c(request);
        // The first pass only fills outWidth and outHeight. The sample size is then worked out
        // from request.h and request.i, and the flag is cleared for the real decode.
        if (y.a(options)) {
            BitmapFactory.decodeResource(res, id, options);
            y.a(request.h, request.i, options, request);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        return new a_2(bitmap, t.d.DISK);
    }

}
