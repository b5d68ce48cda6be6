/*
 * Base screen for the app's activities: subclasses call setupToolbar after setContentView to
 * install the shared toolbar, and wrap slow work in showProgress and hideProgress. Back press and
 * the toolbar's up arrow both simply finish the activity.
 */
package com.ralvalin.lazy_deliver;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    /**
     * Static, so every activity shares one reference, and each setupToolbar call overwrites it
     * with the current screen's toolbar.
     */
    public static Toolbar toolbar;


    /**
     * Each call creates a new dialog and replaces the field, so hideProgress only reaches the
     * dialog from the most recent call.
     */
    public final void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The layout must already contain R.id.toolbar. A textViewId of 0 skips the title lookup,
     * leaving the custom title view untouched.
     */
    public final void setupToolbar(Boolean showBackButton, int textViewId, String title) {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (showBackButton) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (textViewId != 0) {

            TextView textView = (TextView) toolbar.findViewById(textViewId);
            textView.setText(title);
        }
    }

    public final void hideProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
