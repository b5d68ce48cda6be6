package com.ralvalin.lazy_deliver.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Screen helpers shared by the order lists: a loader laid over a root view, dialing and maps.
 */
public final class AppUtils {

    private static final String LOADER_TAG = "app_utils_loader";

    /**
     * Lays one centred spinner over the given root, which must be a ViewGroup such as a fragment's
     * FrameLayout or the window's decor view. A second call shows the same spinner again.
     */
    public static void showLoader(View root) {
        View loader = root.findViewWithTag(LOADER_TAG);
        if (loader == null) {
            loader = new ProgressBar(root.getContext());
            loader.setTag(LOADER_TAG);
            ((ViewGroup) root).addView(loader, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loader.setVisibility(View.VISIBLE);
    }

    public static void hideLoader(View root) {
        View loader = root.findViewWithTag(LOADER_TAG);
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openMap(Context context, String mapLink) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapLink)));
    }
}
