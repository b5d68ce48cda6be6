/*
 * Robolectric tests of LoginActivity against a fresh ShopApi server with nobody signed in: the
 * screen checks its two fields locally, then sends the mobile number and password and, on success,
 * stores the login in prefs and starts Home.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void startLogin() throws Exception {
        ShopApi.start();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * Fills both fields and taps the button; an empty string leaves a field blank so validation
     * can be tested.
     */
    private void signIn(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.ed_user_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        signIn("", "");
        assertEquals("Enter Username", ((TextInputLayout) activity.findViewById(R.id.userNoWrapper)).getError());
        // No progress dialog means no request was started.
        assertNull(ShadowProgressDialog.getLatestDialog());

        signIn("9876500001", "");
        assertEquals("Enter Password", ((TextInputLayout) activity.findViewById(R.id.passwordWrapper)).getError());
        // Filling the mobile number clears its earlier error, so only the password field shows one
        // now.
        assertNull(((TextInputLayout) activity.findViewById(R.id.userNoWrapper)).getError());
        assertNull(ShadowProgressDialog.getLatestDialog());
    }

    @Test
    public void goodSignInStoresTheLoginAndOpensHome() {
        signIn("9876500001", "ravi123");
        // The screen finishes after saving the login, so waiting on that covers the whole request.
        ShopApi.await(activity::isFinishing);

        SharedPreferences prefs = activity.getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);
        // login_token is a boolean flag, unlike the other keys, which are strings.
        assertTrue(prefs.getBoolean("login_token", false));
        assertEquals("1", prefs.getString("login_user_id", null));
        assertEquals("Ravi Kumar", prefs.getString("login_name", null));
        assertEquals("9876500001", prefs.getString("login_mobile_no", null));
        assertEquals("ravi@lazydeliver.test", prefs.getString("login_email", null));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedSignInShowsTheServersMessageAndStoresNothing() {
        signIn("9876500001", "wrong");
        // A refusal leaves the screen open, so the test waits on the toast instead.
        ShopApi.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE).contains("login_user_id"));
        assertFalse(activity.isFinishing());
        // Nothing was started, so Home cannot have opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
