package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Base class for handlers that load the image of a {@link Request} request.
 */
public abstract class y {
    /**
     * Result of a load: either a decoded bitmap or a source to read from, never both.
     */
    public static final class Result {
        final Picasso.LoadedFrom loadedFrom;
        final okio.Source source;
        final Bitmap bitmap;
        final int exifRotation;

        /** Creates a result that reads its data from the given source. */
        public Result(okio.Source source, Picasso.LoadedFrom loadedFrom) {
            this(null, Utils.checkNotNull(source, "source == null"), loadedFrom, 0);
        }

        /** Creates a result that holds an already decoded {@link Bitmap}. */
        public Result(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            this(Utils.checkNotNull(bitmap, "bitmap == null"), null, loadedFrom, 0);
        }

        Result(Bitmap bitmap, okio.Source stream, Picasso.LoadedFrom loadedFrom, int exifRotation) {
            // Exactly one of bitmap and stream must be set; passing both or neither throws
            // AssertionError.
            if ((bitmap != null) == (stream != null)) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.source = stream;
            this.loadedFrom = Utils.checkNotNull(loadedFrom, "loadedFrom == null");
            this.exifRotation = exifRotation;
        }
    }

    /** Whether or not this handler can handle the given request. */
    public abstract boolean canHandleRequest(Request data);

    /** Loads the image for the given request. */
    public abstract Result load(Request request, int networkPolicy) throws IOException;

    int getRetryCount() {
        return 0;
    }

    boolean shouldRetry(NetworkInfo info) {
        return false;
    }

    boolean supportsReplay() {
        return false;
    }

    /**
     * Returns null when the request needs no bounds pass, no preferred config and no purgeable
     * flag, so the decoder uses its defaults. data.purgeable sets inInputShareable and inPurgeable
     * together.
     */
    static BitmapFactory.Options createBitmapOptions(Request data) {
        final boolean justBounds = data.hasSize();
        final boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || data.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = data.purgeable;
            options.inPurgeable = data.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    /**
     * A null options object means a single decode pass with no bounds-only step.
     */
    static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                    Request request) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight,
                options, request);
    }

    /**
     * If either requested size is 0, only the other dimension's ratio is used. Example: a
     * 4000x3000 image with 1000x1000 requested gives widthRatio 4 and heightRatio 3. The result is
     * 3 by default, or 4 when request.centerInside is set. It stays 1 when the image already fits.
     */
    static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
                                             BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);

                // request.centerInside picks the larger ratio, otherwise the smaller one is used.
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) :
                        Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these same options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }
}
