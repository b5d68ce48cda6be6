/*
 * Robolectric tests of the pick and deliver tabs inside HomeActivity, against a fresh ShopApi
 * server and seed user 1. Each test reaches a tab's list through the ViewPager's adapter, then
 * drives a row's buttons and checks the intent started, the server state after a confirmation, or
 * the contents of the OrderDetailSheet fragment.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralvalin.lazy_deliver.delivery.OrderDetailSheet;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two tabs of Home (PickFragment, DeliverFragment), their rows and the invoice sheet. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        ShopApi.start();
        ShopApi.signIn(RuntimeEnvironment.getApplication());
        home = Robolectric.setupActivity(HomeActivity.class);
        // Registers Picasso's content provider by hand so Picasso is set up before the invoice
        // sheet loads product images; the authority is the app's package plus the provider's name.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralvalin.lazy_deliver.com.squareup.picasso");
    }

    /**
     * Selects the tab, takes the fragment's list through the pager adapter and waits until it
     * holds a page plus footer and has laid-out children, so row() has views to work with.
     */
    private RecyclerView tab(int position) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        RecyclerView list = ((HomeActivity.TabPagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.result_recycler);
        ShopApi.await(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Confirms the latest platform AlertDialog, then idles the main looper so the click's work and
     * any activity start are done before the test reads them.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pickTabPagesThroughConfirmedOrders() {
        // Pick tab: a first page of 5, a second of 3, then an empty page.
        ShopApi.pagesThrough(tab(0), 5, 3, 0);
    }

    @Test
    public void markPickupMovesTheOrderToPickedUpAndRemovesItsRow() throws Exception {
        RecyclerView list = tab(0);
        assertEquals(View.GONE, ShopApi.row(list, 2).findViewById(R.id.btn_mark_pickup).getVisibility());
        View first = ShopApi.row(list, 0);
        assertEquals("101", ShopApi.text(first, R.id.tv_order_no));

        first.findViewById(R.id.btn_mark_pickup).performClick();
        answerYes();

        // A first page of 5 plus footer was 6; one fewer means the picked-up row went away.
        ShopApi.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("102", ShopApi.text(ShopApi.row(list, 0), R.id.tv_order_no));
        // The server now lists 101 first among the picked-up orders, so the row left because the
        // order moved, not only on screen.
        assertEquals("101", RetrofitClient.getApiInterface().getPickedUpOrder("k", "1", 1).execute().body()
                .getProduct().get(0).getSaleId());
    }

    @Test
    public void deliverTabPagesThroughPickedUpOrders() {
        // Deliver tab: a page of 5, then 1, then empty.
        ShopApi.pagesThrough(tab(1), 5, 1, 0);
    }

    @Test
    public void markDeliveredOpensTheSignatureOnlyWithTheStoragePermission() {
        RecyclerView list = tab(1);
        ShopApi.row(list, 0).findViewById(R.id.btn_mark_delivered).performClick();
        answerYes();
        // the only activity asked for is the system's permission prompt
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Null here shows GetSignature was not started while the permission was missing.
        assertNull(nextStarted());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // After granting, the same tap and confirmation open the signature screen for the first
        // picked-up order, 103.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopApi.row(list, 0).findViewById(R.id.btn_mark_delivered).performClick();
        answerYes();
        Intent signature = nextStarted();
        assertEquals(GetSignature.class.getName(), signature.getComponent().getClassName());
        assertEquals("103", signature.getStringExtra("sale"));
    }

    @Test
    public void rowActionsDialOpenTheMapAndTheInvoice() {
        // Row 0 is order 101; its phone numbers and map link come from the seed data.
        View first = ShopApi.row(tab(0), 0);

        first.findViewById(R.id.vendor_mobile).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845000100", dial.getDataString());
        first.findViewById(R.id.cust_phone).performClick();
        assertEquals("tel:9812300011", nextStarted().getDataString());
        first.findViewById(R.id.btn_map).performClick();
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.9716,77.5946?q=Fresh+Mart", map.getDataString());

        first.findViewById(R.id.btn_see_invoice).performClick();
        ShopApi.await(() -> sheet() != null);
    }

    /** The invoice sheet shown last. */
    private View sheet() {
        // Keeps the last matching fragment that has a view, so after a second invoice tap the
        // newer sheet wins if both are still attached.
        View shown = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderDetailSheet && fragment.getView() != null) {
                shown = fragment.getView();
            }
        }
        return shown;
    }

    @Test
    public void invoiceSheetShowsProductsAndHidesEmptyAmounts() {
        RecyclerView list = tab(0);
        ShopApi.row(list, 0).findViewById(R.id.btn_see_invoice).performClick();
        ShopApi.await(() -> sheet() != null);
        View sheet = sheet();
        RecyclerView products = sheet.findViewById(R.id.product_recycler);
        View tomato = products.getChildAt(0);
        assertEquals("Tomato", ShopApi.text(tomato, R.id.title));
        assertEquals("2", ShopApi.text(tomato, R.id.qty));
        assertEquals("₹ 40 kg", ShopApi.text(tomato, R.id.rate));
        assertEquals("₹ 80", ShopApi.text(tomato, R.id.total_rate));
        assertEquals("₹ 56", ShopApi.text(products.getChildAt(1), R.id.total_rate));
        assertEquals("101", ShopApi.text(sheet, R.id.tv_order_no));
        // Item amount 136 is the two product totals, 80 (2 × 40) plus 56; the price 146 is 136
        // minus the 10 discount plus the 20 delivery charge.
        assertEquals("₹ 136", ShopApi.text(sheet, R.id.tv_item_amount));
        assertEquals("₹ 10", ShopApi.text(sheet, R.id.tv_discount));
        assertEquals("₹ 20", ShopApi.text(sheet, R.id.tv_del_charges));
        assertEquals("₹ 146", ShopApi.text(sheet, R.id.tv_price));
        // The product image loads in the background, so it is awaited after the text checks.
        ShopApi.await(() -> ((ImageView) tomato.findViewById(R.id.image)).getDrawable() != null);

        ShopApi.row(list, 1).findViewById(R.id.btn_see_invoice).performClick();
        // Polls until sheet() returns the sheet for 102, since the new sheet appears only after
        // the looper runs.
        ShopApi.await(() -> "102".equals(ShopApi.text(sheet(), R.id.tv_order_no)));
        // Empty discount and delivery charge hide their rows rather than showing ₹ 0.
        assertEquals(View.GONE, sheet().findViewById(R.id.layout_discount).getVisibility());
        assertEquals(View.GONE, sheet().findViewById(R.id.layout_delivery_charges).getVisibility());
        assertEquals("₹ 70", ShopApi.text(sheet(), R.id.tv_price));
    }
}
