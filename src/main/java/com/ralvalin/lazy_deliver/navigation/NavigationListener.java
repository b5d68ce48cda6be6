/*
 * Handles the navigation drawer for a host activity. setup must run first: it stores the activity,
 * the drawer and the header view, links the toolbar's drawer toggle, registers this object as the
 * menu listener, and fills the header with the name, phone and email saved at login. Menu choices
 * then open the completed-orders, report or change-password screens, or log out. Logout clears the
 * login keys from the "lazy_del_boy_shared_pref" preferences, the same file where the token
 * service stores "fcm_regId", and returns to the login screen. After every choice the drawer
 * closes.
 */
package com.ralvalin.lazy_deliver.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalin.lazy_deliver.ChangePasswordActivity;
import com.ralvalin.lazy_deliver.CompletedOrderActivity;
import com.ralvalin.lazy_deliver.LoginActivity;
import com.ralvalin.lazy_deliver.MyReportActivity;
import com.ralvalin.lazy_deliver.R;
import com.ralvalin.lazy_deliver.prefs.UserPrefs;

public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout drawerLayout;
    private Context context;
    private DrawerHost callback;
    private View rootView;

    /**
     * Declares no methods; setup stores an instance in the callback field.
     */
    public interface DrawerHost {
    }

    /**
     * rootView must be the view holding R.id.name, R.id.user_phone and R.id.user_email.
     * onNavigationItemSelected relies on the context and drawerLayout fields set here.
     */
    public final void setup(final Activity activity, final DrawerLayout drawerLayout,
                      final Toolbar toolbar, NavigationView navigationView, View rootView, final DrawerHost callback) {

        this.drawerLayout = drawerLayout;
        this.context = activity;
        this.rootView = rootView;
        this.callback = callback;


        // The toggle turns the toolbar's navigation icon into a drawer opener. It needs the drawer
        // listener and syncState below to track whether the drawer is open.
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Sync the toggle indicator with the current drawer state
        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        navigationView.getMenu();
        TextView user_name = (TextView) rootView.findViewById(R.id.name);
        user_name.setText(UserPrefs.getLoginName(context));

        TextView user_phone = (TextView) rootView.findViewById(R.id.user_phone);
        // When no mobile number is saved, the header shows "0"; a missing email shows as empty
        // text.
        user_phone.setText(activity.getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE).getString("login_mobile_no","0"));

        TextView user_email = (TextView) rootView.findViewById(R.id.user_email);
        user_email.setText(activity.getSharedPreferences("lazy_del_boy_shared_pref",Context.MODE_PRIVATE).getString("login_email",""));
    }


    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if (id == R.id.nav_order) {
            Intent intent = new Intent(context, CompletedOrderActivity.class);
            context.startActivity(intent);

        } else if (id == R.id.nav_report) {

            Intent intent = new Intent(context, MyReportActivity.class);
            context.startActivity(intent);

        } else if (id == R.id.nav_change_pass) {

            Intent intent = new Intent(context,ChangePasswordActivity.class);
            context.startActivity(intent);

        }else if (id == R.id.nav_logout) {
            // Only the five login keys are removed, so other values in this preferences file, such
            // as "fcm_regId", stay in place.
            SharedPreferences sharedPref = context.getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("login_token");
            editor.remove("login_user_id");
            editor.remove("login_mobile_no");
            editor.remove("login_name");
            editor.remove("login_email");
            editor.commit();
            Toast.makeText(context,"Logout",Toast.LENGTH_SHORT).show();

            // After starting the login screen, finishAffinity closes this activity and those below
            // it in the task with the same affinity. The cast works because context is the
            // Activity passed to setup.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            ((Activity)context).finishAffinity();
        }

        // Runs for every item, including logout. Returning true marks the item as handled and
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }
}
