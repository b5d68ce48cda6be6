/*
 * Robolectric tests that sign in seed staff member 1, open each drawer screen through Home's
 * navigation menu and check what it shows against a fresh ShopApi server. The report test changes
 * server state mid-test, uploading a signature through the app's own Retrofit interface, then
 * reopens the screen to see the new totals.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralvalin.lazy_deliver.rest.ApiInterface;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The screens of Home's drawer: completed orders, today's report, change password. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Runs before each test; start restarts the server from its seed, so a delivered order or a
     * changed password from one test does not carry over to the next.
     */
    @Before
    public void signIn() throws Exception {
        ShopApi.start();
        ShopApi.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void completedOrdersPageThroughDeliveredOrdersOnly() {
        CompletedOrderActivity screen = ShopApi.openFromDrawer(CompletedOrderActivity.class, R.id.nav_order);
        RecyclerView list = screen.findViewById(R.id.result_recycler);
        // Waits for more than one item, since a count of 1 would be the footer row alone.
        ShopApi.await(() -> list.getAdapter().getItemCount() > 1);

        // A first page of 5, a second of 1, then an empty page that hides the spinner: 6 orders
        // plus the footer, so row 5 is the sixth order.
        ShopApi.pagesThrough(list, 5, 1, 0);
        assertEquals("114", ShopApi.text(ShopApi.row(list, 5), R.id.tv_order_no));
    }

    @Test
    public void todaysReportSumsTheOrdersDeliveredToday() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        MyReportActivity empty = ShopApi.openFromDrawer(MyReportActivity.class, R.id.nav_report);
        ShopApi.await(() -> empty.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        View emptyScreen = empty.getWindow().getDecorView();
        assertEquals("0", ShopApi.text(emptyScreen, R.id.total_order));
        assertEquals("₹ 0", ShopApi.text(emptyScreen, R.id.total_amount));

        // Uploading a signature for order 103 is what makes it delivered; three bytes are enough
        // because only the server's acceptance matters here.
        RequestBody signature = RequestBody.create(MediaType.parse("image/jpg"), new byte[] {1, 2, 3});
        ApiInterface api = RetrofitClient.getApiInterface();
        assertTrue(api.uploadSign(RequestBody.create(null, "k"), RequestBody.create(null, "103"),
                MultipartBody.Part.createFormData("signature", "s.jpg", signature)).execute().body().isResponce());

        MyReportActivity report = ShopApi.openFromDrawer(MyReportActivity.class, R.id.nav_report);
        ShopApi.await(() -> report.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        View screen = report.getWindow().getDecorView();
        assertEquals(today, ShopApi.text(screen, R.id.date));
        // Order 103 alone: 110 sale plus 20 delivery charge with no discount gives the 130 total.
        assertEquals("₹ 110", ShopApi.text(screen, R.id.total_sale));
        assertEquals("₹ 0", ShopApi.text(screen, R.id.total_discount));
        assertEquals("₹ 20", ShopApi.text(screen, R.id.total_d_charge));
        assertEquals("₹ 130", ShopApi.text(screen, R.id.total_amount));
        assertEquals("1", ShopApi.text(screen, R.id.total_order));
    }

    @Test
    public void changePasswordChecksItsFieldsThenChangesIt() throws Exception {
        ChangePasswordActivity screen = ShopApi.openFromDrawer(ChangePasswordActivity.class, R.id.nav_change_pass);
        EditText password = screen.findViewById(R.id.ed_user_name);
        EditText confirm = screen.findViewById(R.id.ed_password);
        View send = screen.findViewById(R.id.btn_login);

        // With both fields empty only the first field's error is checked, and no progress dialog
        // may appear while a field is still blank.
        send.performClick();
        assertEquals("Enter Username", ((TextInputLayout) screen.findViewById(R.id.userNoWrapper)).getError());
        password.setText("fresh456");
        send.performClick();
        assertEquals("Enter Password", ((TextInputLayout) screen.findViewById(R.id.passwordWrapper)).getError());
        assertNull(ShadowProgressDialog.getLatestDialog());

        confirm.setText("fresh456");
        send.performClick();
        // The screen finishes on success, so waiting on isFinishing covers the whole request.
        ShopApi.await(screen::isFinishing);

        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password through the API shows the server stored it, not only
        // that the screen showed a toast.
        assertTrue(RetrofitClient.getApiInterface().doLogin("k", "9876500001", "fresh456").execute().body().isResponce());
    }
}
