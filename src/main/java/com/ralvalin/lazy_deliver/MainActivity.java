/*
 * Shows the logged-in user's confirmed orders in a RecyclerView beneath a navigation drawer. It
 * loads them once on create behind a full-window loader and again on each pull-to-refresh. Each
 * accepted response replaces the whole adapter with a new OrderListAdapter built from the returned
 * list; failures only stop the loading indicator and keep the rows already shown. The adapter
 * draws one row per order plus a trailing progress footer, shows the deliver button only for
 * status "2", and lets the user call the vendor or the customer. Confirming delivery checks the
 * storage permission on Android M and above, then opens GetSignature with the order's sale id.
 */
package com.ralvalin.lazy_deliver;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalin.lazy_deliver.navigation.NavigationListener;
import com.ralvalin.lazy_deliver.prefs.AppUtils;
import com.ralvalin.lazy_deliver.prefs.UserPrefs;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.ralvalin.lazy_deliver.rest.pojo.order.OrderResponse;
import com.ralvalin.lazy_deliver.rest.pojo.order.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * lists confirmed orders for the logged-in user with pull-to-refresh; confirming delivery leads to
 * GetSignature
 */
public class MainActivity extends BaseActivity {
    /**
     * gets a new adapter from each accepted response instead of having its list changed
     */
    RecyclerView resultRecycler;
    /**
     * the latest order request; both the first load and each refresh store their call here, so a
     * refresh during the first load cancels that load
     */
    Call<OrderResponse> orderCall;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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

        resultRecycler=findViewById(R.id.result_recycler);
        // hands each fling to a nested-scrolling parent without consuming it, and returning false
        // lets the RecyclerView run its own fling as well
        resultRecycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                resultRecycler.dispatchNestedFling(velocityX, velocityY, false);
                return false;
            }
        });
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // starts with an empty list, so before the first response the list shows only the footer
        // row
        resultRecycler.setAdapter(new OrderListAdapter(new ArrayList<Product>(), this));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // a call still in flight is cancelled, so its late response can't replace the
                // adapter after this one
                if (orderCall != null) {
                    orderCall.cancel();
                }
                // the same request as the initial load below, with the same user id and arguments
                orderCall = RetrofitClient.getApiInterface().getConfirmedOrder("dHUwIEZguV0bR2OkXKngG9TtccPeYScpRTRm", UserPrefs.getUserId(MainActivity.this), 0);
                orderCall.enqueue(new Callback<OrderResponse>() {
                    @Override
                    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                        ((SwipeRefreshLayout)findViewById(R.id.swiperefresh)).setRefreshing(false);
                        if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null) {
                            // a new adapter replaces the old one instead of updating it, so the
                            // list scrolls back to the top of the new data
                            MainActivity.this.resultRecycler.setAdapter(new OrderListAdapter(response.body().getProduct(), MainActivity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderResponse> call, Throwable t) {
                        ((SwipeRefreshLayout)findViewById(R.id.swiperefresh)).setRefreshing(false);
                    }
                });
            }
        });
        // the loader covers the decor view during the first request; both callbacks below hide it
        AppUtils.showLoader(getWindow().getDecorView());
        orderCall = RetrofitClient.getApiInterface().getConfirmedOrder("dHUwIEZguV0bR2OkXKngG9TtccPeYScpRTRm", UserPrefs.getUserId(this),0);
        orderCall.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                AppUtils.hideLoader(getWindow().getDecorView());
                // rows change only for a successful call with the responce flag set and a non-null
                // product list
                if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct()!=null){
                    resultRecycler.setAdapter(new OrderListAdapter(response.body().getProduct(),MainActivity.this));
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                AppUtils.hideLoader(getWindow().getDecorView());
            }
        });
    }


    public final class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * read by binding and by the click handlers through getAdapterPosition; this class never
         * changes the list
         */
        List<Product> orders;
        Context context;
        /**
         * controls the footer's ProgressBar; it starts false, so the footer binds as GONE
         */
        public boolean showProgress = false;

        private OrderListAdapter(List<Product> orders, Context context) {
            super();
            this.orders = orders;
            this.context = context;
        }

        // one extra row at the end for the loading footer
        @Override
        public int getItemCount() {
            return orders.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only 1 or 2, so one of the branches below always assigns the
            // holder
            RecyclerView.ViewHolder holder = null;
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                holder = new ProgressViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row_item, parent, false);
                holder = new OrderViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // the branch is chosen by holder class; only OrderViewHolder rows index into orders,
            // so the footer position, which equals orders.size(), is never read from the list
            if (holder instanceof ProgressViewHolder) {
                ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
                if (showProgress) {
                    progressHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressHolder.progressBar.setVisibility(View.GONE);
                }
            } else if (holder instanceof OrderViewHolder) {
                OrderViewHolder orderHolder = (OrderViewHolder) holder;
                Product orderItem = orders.get(position);
                // only status "2" shows the deliver button; "0", "1", "4" and any other value hide
                // it, and each branch sets the visibility so a recycled row never keeps the
                // previous row's state
                if (orderItem.getStatus().equals("0") || orderItem.getStatus().equals("1")) {
                    orderHolder.markDeliveredButton.setVisibility(View.GONE);
                } else if (orderItem.getStatus().equals("2")) {
                    orderHolder.markDeliveredButton.setVisibility(View.VISIBLE);
                } else if (orderItem.getStatus().equals("4")) {
                    orderHolder.markDeliveredButton.setVisibility(View.GONE);
                } else {
                    orderHolder.markDeliveredButton.setVisibility(View.GONE);
                }
                orderHolder.customerNameView.setText(orderItem.getReceiverName());
                orderHolder.customerPhoneView.setText(orderItem.getReceiverMobile());
                orderHolder.vendorMobileView.setText(orderItem.getVendorsMobile());
                orderHolder.vendorNameView.setText(orderItem.getBusinessName());
                // this view shows the pay value, turned into text by concatenation, not the status
                // field
                orderHolder.orderStatusView.setText(orderItem.getPay()+"");
                orderHolder.orderNoView.setText(orderItem.getSaleId());
                orderHolder.orderTimeView.setText(orderItem.getOrderdatetime());
                // built as date, comma, start and end of the window, so a date D with from 10 and
                // to 12 reads "D, 10-12"
                orderHolder.deliveryTimeView.setText(orderItem.getOnDate() +", "+ orderItem.getDeliveryTimeFrom() + "-" + orderItem.getDeliveryTimeTo());
                // house number, society and pincode each take a line, then a blank line comes
                // before the landmark
                orderHolder.addressView.setText(orderItem.getHouseNo() + "\n" + orderItem.getSocityName() + "\n" + orderItem.getPincode() + "\n\n" + orderItem.getLandmark());
                orderHolder.totalItemsView.setText(String.valueOf(orderItem.getTotalItems()));
                // the amount is shown after a currency symbol and a space
                orderHolder.priceView.setText("\u20b9 " + orderItem.getAmount());
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == orders.size() ? 2 : 1;
        }

        private final class OrderViewHolder extends RecyclerView.ViewHolder {

            /**
             * markDeliveredButton is a TextView used as a button; all of these are looked up once
             * per holder
             */
            TextView
                    orderStatusView,
                    orderNoView,
                    orderTimeView,
                    deliveryTimeView,
                    addressView,
                    totalItemsView,
                    priceView,
                    vendorNameView,
                    vendorMobileView,
                    customerNameView,
                    customerPhoneView,
                    markDeliveredButton;

            public OrderViewHolder(View v) {
                super(v);
                orderStatusView = (TextView) v
                        .findViewById(R.id.order_status);
                orderNoView = (TextView) v
                        .findViewById(R.id.tv_order_no);
                orderTimeView = (TextView) v
                        .findViewById(R.id.tv_order_time);
                deliveryTimeView = (TextView) v
                        .findViewById(R.id.tv_del_time);
                addressView = (TextView) v.findViewById(R.id.tv_address);
                totalItemsView = (TextView) v.findViewById(R.id.tv_total_item);
                priceView = (TextView) v.findViewById(R.id.tv_price);
                vendorNameView=(TextView) v.findViewById(R.id.vendor_name);
                vendorMobileView=(TextView) v.findViewById(R.id.vendor_mobile);
                customerNameView=(TextView) v.findViewById(R.id.cust_name);
                customerPhoneView=(TextView) v.findViewById(R.id.cust_phone);
                markDeliveredButton=(TextView) v.findViewById(R.id.btn_mark_delivered);
                // listeners are attached once per holder, so they find their order through
                // getAdapterPosition() at click time instead of holding one Product; a recycled
                // holder then acts on its current row
                markDeliveredButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the dialog uses the adapter's context, which is MainActivity, since an
                        // AlertDialog needs an activity to show over
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Are you sure to deliver order ?");
                        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                            }
                        };
                        alertDialogBuilder.setNegativeButton("No", noListener);
                        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // storage permission is asked at runtime only from Android M;
                                // below that the branch opens GetSignature directly, since the
                                // permission is granted at install
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        // request code 1; this path does not open GetSignature, so
                                        // the user confirms again after granting
                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        Intent intent = new Intent(MainActivity.this, GetSignature.class);
                                        // the row is found through getAdapterPosition at click
                                        // time, so a recycled holder passes the sale id of the
                                        // order it now shows
                                        intent.putExtra("sale", orders.get(getAdapterPosition()).getSaleId());
                                        startActivity(intent);

                                    }
                                } else {
                                    Intent intent = new Intent(MainActivity.this, GetSignature.class);
                                    intent.putExtra("sale", orders.get(getAdapterPosition()).getSaleId());
                                    startActivity(intent);
                                }
                                // dismissed after either branch, including when only the
                                // permission request was made
                                arg0.dismiss();

                            }

                        };
                        alertDialogBuilder.setPositiveButton("Yes", yesListener);
                        alertDialogBuilder.show();

                    }
                });
                vendorMobileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dials the vendor number of the row this holder currently shows
                        AppUtils.callPhone(context,orders.get(getAdapterPosition()).getVendorsMobile());
                    }
                });
                customerPhoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dials the receiver number of the row this holder currently shows
                        AppUtils.callPhone(context,orders.get(getAdapterPosition()).getReceiverMobile());
                    }
                });

            }
        }

        /**
         * holds the single footer row at position orders.size(); its bar's visibility follows
         * showProgress at bind time
         */
        private final class ProgressViewHolder extends RecyclerView.ViewHolder {

            ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.loadMore_progress);
            }
        }
    }
}
