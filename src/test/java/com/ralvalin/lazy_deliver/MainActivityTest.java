/*
 * One Robolectric test walking MainActivity's order list end to end: it loads the confirmed
 * orders, changes an order on the server, refreshes the list as a pull-down would and follows the
 * deliver button to the signature screen with the order's sale id.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvalin.lazy_deliver.rest.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsConfirmedOrdersRefreshesAndLeadsToTheSignature() throws Exception {
        ShopApi.start();
        ShopApi.signIn(RuntimeEnvironment.getApplication());
        // Granted up front so the deliver step is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = screen.findViewById(R.id.result_recycler);
        // Six items: a first page of five orders plus the footer row.
        ShopApi.await(() -> list.getAdapter().getItemCount() == 6);
        View first = ShopApi.row(list, 0);
        assertEquals("101", ShopApi.text(first, R.id.tv_order_no));
        assertEquals(View.GONE, first.findViewById(R.id.btn_mark_delivered).getVisibility());

        // order 101 is picked up elsewhere; pulling the list down shows it ready to deliver
        RetrofitClient.getApiInterface().markPickupOrder("k", "101", "1").execute();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field, so reflection
        // fires onRefresh directly without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ShopApi.await(() -> ShopApi.row(list, 0).findViewById(R.id.btn_mark_delivered).getVisibility() == View.VISIBLE);

        ShopApi.row(list, 0).findViewById(R.id.btn_mark_delivered).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's click finish before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent signature = shadowOf(screen).getNextStartedActivity();
        assertEquals(GetSignature.class.getName(), signature.getComponent().getClassName());
        assertEquals("101", signature.getStringExtra("sale"));
    }
}
