/*
 * Main screen after login: it sets up the toolbar and navigation drawer, then shows two tabs in a
 * ViewPager tied to a TabLayout, one for orders to pick up and one for orders to deliver. Each
 * time the screen resumes, it sends the stored FCM token with the user id to the server, so the
 * server holds this device's current token. TabPagerAdapter keeps the fragments and their tab
 * titles in two parallel lists, filled in the order addFragment is called.
 */
package com.ralvalin.lazy_deliver;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvalin.lazy_deliver.delivery.DeliverFragment;
import com.ralvalin.lazy_deliver.delivery.PickFragment;
import com.ralvalin.lazy_deliver.navigation.NavigationListener;
import com.ralvalin.lazy_deliver.prefs.FcmTokenCallback;
import com.ralvalin.lazy_deliver.prefs.SparseFragmentPagerAdapter;
import com.ralvalin.lazy_deliver.prefs.UserPrefs;
import com.ralvalin.lazy_deliver.rest.ApiInterface;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // while the drawer is open, Back closes it instead of leaving; otherwise
        // finishAffinity ends the whole task, so Back does not return to LoginActivity or
        // GetSignature
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(false, 0, "");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationListener listener = new NavigationListener();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
        listener.setup(this, drawer, toolbar, navigationView, header, new NavigationListener.DrawerHost() {
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        PickFragment pickFragment = new PickFragment();
        DeliverFragment deliverFragment = new DeliverFragment();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // tab order follows the addFragment calls: position 0 is the pick tab and position 1 the
        // deliver tab
        adapter.addFragment(pickFragment, "To be Picked");
        adapter.addFragment(deliverFragment, "To be delivered");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so the
        // adapter has to be set on the pager first
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first start and on every return to this screen, so the token is sent
        // again each time
        Map<String, String> data = new HashMap<>();
        data.put("key", "dHUwIEZguV0bR2OkXKngG9TtccPeYScpRTRm");
        data.put("user_id", UserPrefs.getUserId(this));
        // reads the token from the same preferences file that LoginActivity writes; when no token
        // was ever saved, the getString default is sent instead
        data.put("token", getSharedPreferences("lazy_del_boy_shared_pref", MODE_PRIVATE).getString("fcm_regId", ""));
        data.put("device", "android");
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        // the result is handled only by FcmTokenCallback; nothing here waits for it or changes the
        // screen
        apiInterface.updateFcm(data).enqueue(new FcmTokenCallback());
    }

    /**
     * fragments and titles are filled together by addFragment, so index i in one always matches
     * index i in the other
     */
    public final class  TabPagerAdapter extends SparseFragmentPagerAdapter {

        /**
         * the pages in tab order; getCount is taken from this list
         */
        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * both adds happen in one call, which keeps the two lists the same length; fragments are
         * added before the adapter is set on the pager, so the pager sees the full count
         */
        public final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final int getCount() {
            // titles has the same size, so getPageTitle never reads past its list for a position
            // below this count
            return fragments.size();
        }
    }

}
