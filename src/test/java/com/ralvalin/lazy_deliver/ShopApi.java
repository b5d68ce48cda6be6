package com.ralvalin.lazy_deliver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
