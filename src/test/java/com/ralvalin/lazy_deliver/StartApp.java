/*
 * Drives the app through Robolectric from launch to the Home screen and prints what it finds
 * there. It fills in the two login fields, clicks the button and waits for LoginActivity to
 * finish. It then builds HomeActivity from the intent LoginActivity started. Each tab of Home's
 * ViewPager is selected in turn and read only once its list shows rows.
 */
package com.ralvalin.lazy_deliver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host, Robolectric (README: mvn -q test -Dtest=StartApp; left out of
 * the test run). Starts the shop API stand-in, launches LoginActivity as the launcher does, signs
 * in as seed staff member Ravi Kumar and prints what Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Shop API stand-in at " + ShopApi.start().apiUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.ed_user_name)).setText("9876500001");
        ((EditText) login.findViewById(R.id.ed_password)).setText("ravi123");
        System.out.println("Login: 9876500001 / ravi123");
        login.findViewById(R.id.btn_login).performClick();
        ShopApi.await(login::isFinishing);

        // Robolectric records startActivity calls instead of running them, so the intent
        // LoginActivity started is taken from its shadow and HomeActivity is built from it here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View header = home.findViewById(R.id.drawer_layout);
        System.out.println("Home, drawer header: " + ShopApi.text(header, R.id.name) + " | " + ShopApi.text(header, R.id.user_phone)
                + " | " + ShopApi.text(header, R.id.user_email));
        ViewPager pager = home.findViewById(R.id.viewpager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab);
            // Selecting a tab does not fill its list at once, so rows are read only after the
            // condition sees at least one child view in the current page's RecyclerView.
            ShopApi.await(() -> list(pager).getChildCount() > 0);
            RecyclerView list = list(pager);
            // The printed count is the adapter's item count less one. The loop below prints only
            // child views that contain tv_order_no, so it lists the rows laid out on screen, not
            // every loaded order.
            System.out.println("Tab \"" + pager.getAdapter().getPageTitle(tab) + "\", "
                    + (list.getAdapter().getItemCount() - 1) + " orders loaded, the first on screen:");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_order_no) != null) {
                    System.out.println("  order " + ShopApi.text(row, R.id.tv_order_no) + ", " + ShopApi.text(row, R.id.cust_name)
                            + ", " + ShopApi.text(row, R.id.tv_address).replace("\n\n", ", ").replace('\n', ' ')
                            + ", " + ShopApi.text(row, R.id.tv_price) + buttons((ViewGroup) row));
                }
            }
        }
    }

    private static RecyclerView list(ViewPager pager) {
        View page = ((HomeActivity.TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.result_recycler);
    }

    /**
     * Each of the four ids must exist in an order row, because the result is used without a null
     * check. Only visible buttons add their text: two visible buttons give " [text1] [text2]", and
     * none gives an empty string.
     */
    private static String buttons(ViewGroup row) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.btn_map, R.id.btn_see_invoice, R.id.btn_mark_pickup, R.id.btn_mark_delivered}) {
            View button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.append(" [").append(((TextView) button).getText()).append(']');
            }
        }
        return shown.toString();
    }
}
