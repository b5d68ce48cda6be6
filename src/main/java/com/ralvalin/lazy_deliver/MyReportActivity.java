/*
 * Shows the logged-in user's cash-on-delivery totals for the current day. On creation it builds
 * today's date, sends it with the stored user id through the Retrofit client, and fills the text
 * views from the report when it arrives. The loader is hidden in both the response and failure
 * callbacks. The main layout is made visible only when a usable report comes back.
 */
package com.ralvalin.lazy_deliver;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalin.lazy_deliver.prefs.AppUtils;
import com.ralvalin.lazy_deliver.prefs.UserPrefs;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.ralvalin.lazy_deliver.rest.pojo.report.ReportResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReportActivity extends BaseActivity {

    TextView dateText, totalSaleText, totalDiscountText, totalDeliveryChargeText, totalAmountText, totalOrderText;
    LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        setupToolbar(true,R.id.toolbarTitle,"My Today Report");

        dateText = (TextView)findViewById(R.id.date);
        totalSaleText = (TextView)findViewById(R.id.total_sale);
        totalDiscountText = (TextView)findViewById(R.id.total_discount);
        totalDeliveryChargeText = (TextView)findViewById(R.id.total_d_charge);
        totalAmountText = (TextView)findViewById(R.id.total_amount);
        totalOrderText = (TextView)findViewById(R.id.total_order);
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);

        // Formats the device's local date with a fixed US locale, for example "2024-03-07", so the
        // digits never depend on the user's language.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        String date = dateFormat.format(cal.getTime());

        AppUtils.showLoader(getWindow().getDecorView());
        // The call is enqueued, so both callbacks run later on the main thread, after onCreate has
        // returned.
        RetrofitClient.getApiInterface().getReportToday("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo",UserPrefs.getUserId(this),date).enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                AppUtils.hideLoader(getWindow().getDecorView());
                // All three checks must pass before mainLayout is made visible: HTTP success, a
                // true response flag and a non-null report. Otherwise only the loader is removed.
                if (response.isSuccessful()) {
                    if (response.body().isResponse()) {
                        if(response.body().getTodayCashOnDelivery()!= null) {
                            dateText.setText(response.body().getTodayCashOnDelivery().getSaleDate());
                            totalSaleText.setText("₹ "+response.body().getTodayCashOnDelivery().getTotalSaleAmount());
                            totalDiscountText.setText("₹ "+response.body().getTodayCashOnDelivery().getTotalCoupanAmount());
                            totalDeliveryChargeText.setText("₹ "+response.body().getTodayCashOnDelivery().getTotalDeliveryCharge());
                            totalAmountText.setText("₹ "+response.body().getTodayCashOnDelivery().getTotalAmount());
                            // Unlike the money fields above, the order count gets no currency
                            // prefix.
                            totalOrderText.setText(response.body().getTodayCashOnDelivery().getTotalDeliveredOrder());
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                // A network failure shows no message; the screen stays without the report.
                AppUtils.hideLoader(getWindow().getDecorView());
            }
        });
    }
}
