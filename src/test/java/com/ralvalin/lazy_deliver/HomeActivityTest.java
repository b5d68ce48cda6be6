/*
 * Robolectric tests of HomeActivity with a signed-in seed user: the FCM token path from
 * MyFirebaseInstanceIDService through shared prefs to the server, how Back treats the drawer, and
 * what logout clears. The server handle from ShopApi.start is kept so a test can read what the app
 * registered.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ralvalin.lazy_deliver.Services.MyFirebaseInstanceIDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ShopApiServer server;
    private SharedPreferences prefs;

    @Before
    public void signIn() throws Exception {
        server = ShopApi.start();
        ShopApi.signIn(RuntimeEnvironment.getApplication());
        // Same prefs file that the login code writes and ShopApi.signIn fills.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void newFcmTokenIsStoredAndHomeRegistersItOnResume() {
        // The service stores the token before Home exists, so Home can only learn it from prefs.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-from-host");
        assertEquals("token-from-host", prefs.getString("fcm_regId", null));

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        View screen = home.getWindow().getDecorView();
        assertEquals("Ravi Kumar", ShopApi.text(screen, R.id.name));
        assertEquals("9876500001", ShopApi.text(screen, R.id.user_phone));
        assertEquals("ravi@lazydeliver.test", ShopApi.text(screen, R.id.user_email));
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("To be Picked", tabs.getTabAt(0).getText().toString());
        assertEquals("To be delivered", tabs.getTabAt(1).getText().toString());
        // Registration runs in the background and its answer is only logged, so the test polls the
        // server's record for user 1 instead of checking the app.
        ShopApi.await(() -> "token-from-host".equals(server.fcmToken("1")));
    }

    @Test
    public void backClosesAnOpenDrawerElseEndsTheTask() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once; only the close below has
        // to be driven.
        drawer.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // the close animation moves on as the screen is drawn; here the test draws
        ShopApi.await(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // Back with the drawer open only closed it; the second Back finishes the activity.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutRemovesTheLoginKeepsTheTokenAndOpensLogin() {
        // commit, not apply, so the value is written before Home starts.
        prefs.edit().putString("fcm_regId", "kept").commit();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        // Each login key must be gone, not just blank; contains fails even for an empty string.
        for (String key : new String[] {"login_token", "login_user_id", "login_name", "login_mobile_no", "login_email"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals("kept", prefs.getString("fcm_regId", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
