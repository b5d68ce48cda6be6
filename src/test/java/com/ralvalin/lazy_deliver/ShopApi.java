package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import shopapi.ShopApiServer;

/**
 * Test helper: the shop API stand-in, started fresh from its seed for each test on one free port
 * (RetrofitClient keeps the first base URL it is given), and the app pointed at it.
 */
final class ShopApi {

    private static int port;
    private static ShopApiServer server;
    static File signatures;

    static ShopApiServer start() throws IOException {
        if (server != null) {
            server.stop();
        }
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        signatures = Files.createTempDirectory("signatures").toFile();
        server = new ShopApiServer(port, signatures);
        System.setProperty("lazy_deliver.api_url", server.apiUrl());
        System.setProperty("lazy_deliver.image_url", server.imageUrl());
        return server;
    }

    /** Stores the login of seed staff member 1 as LoginActivity does. */
    static void signIn(Context context) {
        context.getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("login_token", true)
                .putString("login_user_id", "1")
                .putString("login_name", "Ravi Kumar")
                .putString("login_mobile_no", "9876500001")
                .putString("login_email", "ravi@lazydeliver.test")
                .commit();
    }

    /** Opens Home, picks the drawer item and starts the screen it asks for. */
    static <T extends Activity> T openFromDrawer(Class<T> screen, int item) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the row, lays it out at once and returns it: no turn of the main looper comes in
     * between, so no reply to a page request that the scroll asks for can change it first.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int spinner(RecyclerView list) {
        return row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.loadMore_progress).getVisibility();
    }

    /**
     * Scrolling to the footer loads pages of `sizes` in turn; an empty page hides its spinner. The
     * list is frozen while a page comes in, so that no layout shows the footer and asks for the
     * next page before the spinner is read.
     */
    static void pagesThrough(RecyclerView list, int... sizes) {
        int count = sizes[0] + 1;
        assertEquals(count, list.getAdapter().getItemCount());
        for (int i = 1; i < sizes.length; i++) {
            assertEquals(View.VISIBLE, spinner(list));
            int expected = count + sizes[i];
            list.setLayoutFrozen(true);
            ShopApi.await(() -> list.getAdapter().getItemCount() == expected);
            list.setLayoutFrozen(false);
            count = expected;
        }
        int footer = count - 1;
        ShopApi.await(() -> row(list, footer).findViewById(R.id.loadMore_progress).getVisibility() == View.GONE);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * Runs the main looper, where Retrofit delivers its answers, until the condition holds; its
     * clock moves on, so that posted layout passes run too.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ShopApi() {
    }
}
