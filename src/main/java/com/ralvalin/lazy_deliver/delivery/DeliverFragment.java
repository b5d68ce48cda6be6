/*
 * Shows a paged list of picked-up orders fetched by page number through RetrofitClient, with a
 * progress footer row after the orders. refresh() cancels the previous call, resets page and the
 * list, and on success swaps in a new adapter holding page 1. The scroll listener asks for the
 * next page when the footer comes into view and hands the response to DeliverCallback, which
 * appends to whatever adapter the fragment holds at that moment. page, canLoadMore, call and
 * adapter are shared between refresh(), the scroll listener and DeliverCallback. Order rows offer
 * signature capture, phone calls, an invoice sheet and a map.
 */
package com.ralvalin.lazy_deliver.delivery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalin.lazy_deliver.GetSignature;
import com.ralvalin.lazy_deliver.R;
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

public final class DeliverFragment extends Fragment {
    View rootView;
    RecyclerView resultRecycler;
    /**
     * Page number sent with each request; refresh() resets it to 1 and the scroll listener
     * increments it before requesting the next page.
     */
    int page = 1;
    /**
     * Gate for the scroll listener: cleared before any request is sent and set back only after a
     * successful non-empty page, so scrolling does not start a second page request while one is
     * pending.
     */
    boolean canLoadMore = false;
    /**
     * Latest request, kept so refresh() can cancel it; both refresh() and the scroll listener
     * overwrite it.
     */
    Call<OrderResponse> call;
    /**
     * refresh() replaces this adapter when page 1 arrives, which is why DeliverCallback reads the
     * field at response time rather than keeping its own reference.
     */
    OrderAdapter adapter;

    /**
     * Cancels the previous call only when isExecuted() reports it has run, then clears the list
     * and shows the loader before requesting page 1. On an empty or failed response canLoadMore
     * stays false, so nothing more loads until the next refresh.
     */
    private void refresh() {
        if (call != null && call.isExecuted()) {
            Log.e("CAll", "===>Cancel");
            call.cancel();
        } else {
            Log.e("CAll", "===>Not Cancel");
        }
        // Hides the footer progress while the old products are still counted, so the notified
        // index is the current footer position.
        adapter.showProgress = false;
        adapter.notifyItemChanged(adapter.getProductCount());

        page = 1;
        canLoadMore = false;
        adapter.products.clear();
        adapter.notifyDataSetChanged();
        AppUtils.showLoader(rootView);
        // The same fixed first argument is sent by the load-more request in the scroll listener.
        call = RetrofitClient.getApiInterface().getPickedUpOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(getActivity()), page);
        call.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                AppUtils.hideLoader(rootView);

                if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0) {

                    // The response list itself becomes the backing list, so pages appended later
                    // by DeliverCallback go into this list.
                    adapter = new OrderAdapter(response.body().getProduct(), getActivity());
                    resultRecycler.setAdapter(adapter);
                    canLoadMore = true;
                    // With page 1 shown, the footer at index getProductCount() is rebound with its
                    // progress bar visible to signal that more may load.
                    adapter.showProgress = true;
                    adapter.notifyItemChanged(adapter.getProductCount());
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                AppUtils.hideLoader(rootView);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads from page 1 each time the fragment becomes visible to the user, provided
        // isResumed() holds.
        if (isVisibleToUser && isResumed()) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts with an empty adapter, so the list holds only the footer row (getItemCount() is
        // 1) until refresh() installs the loaded one.
        rootView = inflater.inflate(R.layout.fragment_deliver, container, false);

        resultRecycler = (RecyclerView) rootView.findViewById(R.id.result_recycler);
        resultRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new OrderAdapter(new ArrayList<Product>(), getActivity());
        resultRecycler.setAdapter(adapter);
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A count above 1 means at least one order besides the footer, so an empty list
                // never triggers paging.
                if (canLoadMore && recyclerView.getAdapter().getItemCount() > 1) {

                    int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    System.out.println("last item :" + lastVisiblePosition);
                    System.out.println("total item :" + recyclerView.getAdapter().getItemCount());
                    // reached the progress footer: load the next page
                    if (lastVisiblePosition != -1 && lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
                        System.out.println("page :" + page);

                        // Example: with 10 products getItemCount() is 11 and the footer is index
                        // 10. Reaching index 10 moves page from 1 to 2. canLoadMore is cleared
                        // first, so further scroll events during the request start nothing.
                        canLoadMore = false;
                        page++;
                        // Posting with zero delay defers the request to a later message on the
                        // current thread's looper, outside the scroll callback.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                call = RetrofitClient.getApiInterface().getPickedUpOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(DeliverFragment.this.getActivity()), page);
                                // DeliverCallback appends the results and restores canLoadMore on
                                // success.
                                call.enqueue(new DeliverCallback(DeliverFragment.this));
                            }
                        }, 0);
                    }


                }
            }
        });
        // If the fragment is already visible when its view is built, load now; setUserVisibleHint
        // refreshes only once the fragment is resumed.
        if (getUserVisibleHint()) {
            refresh();
        }
        return rootView;
    }

    /**
     * Position products.size() is the footer and every lower position is an order. DeliverCallback
     * adds to products directly and issues the matching insert notifications.
     */
    public final class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Product> products;

        Context context;
        /**
         * Read only when the footer is bound, so a change shows after notifyItemChanged on the
         * footer position.
         */
        public boolean showProgress = false;

        private OrderAdapter(List<Product> products, Context context) {
            this.products = products;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // getItemViewType returns only 1 or 2, so a holder is created for each type the
            // adapter produces.
            RecyclerView.ViewHolder holder = null;
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                holder = new ProgressViewHolder(view);
            } else if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row_item, parent, false);
                holder = new OrderViewHolder(view);
            }
            return holder;
        }

        private final class ProgressViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.loadMore_progress);
            }
        }

        /**
         * Listeners are attached once per holder and look up the product through
         * getAdapterPosition() at click time, so a recycled holder acts on the row it currently
         * shows.
         */
        private final class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView statusText, orderNoText, orderTimeText, totalItemsText, deliveryTimeText, priceText, addressText;
            TextView vendorNameText, vendorMobileText, customerNameText, customerPhoneText, mapButton,
                    deliverButton, invoiceButton;

            public OrderViewHolder(View itemView) {
                super(itemView);

                mapButton = (TextView) itemView.findViewById(R.id.btn_map);
                statusText = (TextView) itemView.findViewById(R.id.order_status);
                orderNoText = (TextView) itemView.findViewById(R.id.tv_order_no);
                orderTimeText = (TextView) itemView.findViewById(R.id.tv_order_time);
                deliveryTimeText = (TextView) itemView.findViewById(R.id.tv_del_time);
                addressText = (TextView) itemView.findViewById(R.id.tv_address);
                totalItemsText = (TextView) itemView.findViewById(R.id.tv_total_item);
                priceText = (TextView) itemView.findViewById(R.id.tv_price);
                vendorNameText = (TextView) itemView.findViewById(R.id.vendor_name);
                vendorMobileText = (TextView) itemView.findViewById(R.id.vendor_mobile);
                customerNameText = (TextView) itemView.findViewById(R.id.cust_name);
                customerPhoneText = (TextView) itemView.findViewById(R.id.cust_phone);
                invoiceButton = (TextView) itemView.findViewById(R.id.btn_see_invoice);
                deliverButton = (TextView) itemView.findViewById(R.id.btn_mark_delivered);

                deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog uses the context given to the adapter at construction.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you sure to deliver order ?");
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On API 23 and later the storage permission is checked first;
                                // when it is missing, the request is made and the signature screen
                                // is not opened on this tap, so the user must confirm again after
                                // granting it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ActivityCompat.checkSelfPermission(DeliverFragment.this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(DeliverFragment.this.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        Intent intent = new Intent(DeliverFragment.this.getActivity(), GetSignature.class);
                                        // The order's sale id reaches GetSignature under the extra
                                        // key "sale".
                                        intent.putExtra("sale", products.get(getAdapterPosition()).getSaleId());
                                        DeliverFragment.this.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(DeliverFragment.this.getActivity(), GetSignature.class);
                                    intent.putExtra("sale", products.get(getAdapterPosition()).getSaleId());
                                    DeliverFragment.this.startActivity(intent);
                                }
                                dialog.dismiss();

                            }
                        });
                        builder.show();
                    }
                });
                vendorMobileText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the phone action through AppUtils with the vendor's number; the
                        // customer number is handled the same way below.
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getVendorsMobile());
                    }
                });
                customerPhoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getReceiverMobile());
                    }
                });

                invoiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // getItem() is cast to a Parcelable ArrayList for the bundle, so the cast
                        // needs an ArrayList of Parcelable items; the other values go in as
                        // strings, with getTotalAmount() turned into text by concatenation.
                        bundle.putParcelableArrayList("products", (ArrayList<? extends Parcelable>) products.get(getAdapterPosition()).getItem());
                        bundle.putString("order_id", products.get(getAdapterPosition()).getSaleId());
                        bundle.putString("item_amount", products.get(getAdapterPosition()).getTotalAmount() + "");
                        bundle.putString("del_charges", products.get(getAdapterPosition()).getDeliveryCharge());
                        bundle.putString("discount", products.get(getAdapterPosition()).getCoupanAmount());
                        bundle.putString("total_paid", products.get(getAdapterPosition()).getAmount());

                        // The bundle keys set above are the arguments OrderDetailSheet receives.
                        OrderDetailSheet bottomSheet = new OrderDetailSheet();
                        bottomSheet.setArguments(bundle);
                        bottomSheet.show(DeliverFragment.this.getFragmentManager(), bottomSheet.getTag());
                    }
                });
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception thrown while opening the map is caught and printed, so a
                        // bad map value does not end the click handler with an error.
                        try {
                            AppUtils.openMap(context, products.get(getAdapterPosition()).getVendor_map());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The footer binds only its progress visibility; order rows are filled from
            // products.get(position).
            if (holder instanceof ProgressViewHolder) {
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                if (showProgress) {
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                }
            } else if (holder instanceof OrderViewHolder) {
                OrderViewHolder mainHolder = (OrderViewHolder) holder;
                Product product = products.get(position);

                // only picked-up orders (status "2") can be marked delivered
                if (product.getStatus().equals("0") || product.getStatus().equals("1")) {
                    mainHolder.deliverButton.setVisibility(View.GONE);
                } else if (product.getStatus().equals("2")) {
                    mainHolder.deliverButton.setVisibility(View.VISIBLE);
                } else {
                    mainHolder.deliverButton.setVisibility(View.GONE);
                }
                mainHolder.customerNameText.setText(product.getReceiverName());
                mainHolder.vendorNameText.setText(product.getBusinessName());
                // The status label is filled from getPay(), turned into text by concatenation.
                mainHolder.statusText.setText(product.getPay() + "");
                mainHolder.orderNoText.setText(product.getSaleId());
                mainHolder.orderTimeText.setText(product.getOrderdatetime());
                mainHolder.deliveryTimeText.setText(product.getDeliveryTimeFrom() + "-" + product.getDeliveryTimeTo());
                // House number, society name and pincode go on separate lines, with a blank line
                // before the landmark.
                mainHolder.addressText.setText(product.getHouseNo() + "\n" + product.getSocityName() + "\n" + product.getPincode() + "\n\n" + product.getLandmark());
                mainHolder.totalItemsText.setText(String.valueOf(product.getTotalItems()));
                // Prefixes the amount with the rupee sign.
                mainHolder.priceText.setText("\u20b9 " + product.getAmount());

            }
        }

        // one extra row for the load-more progress footer
        @Override
        public int getItemCount() {
            // Example: with 3 products this returns 4, and index 3 is the footer.
            return products.size() + 1;
        }

        /**
         * Equals the footer's index, which callers pass to notifyItemChanged to rebind the footer.
         */
        public Integer getProductCount() {
            return products.size();
        }

        // 2 = progress footer, 1 = order row
        @Override
        public int getItemViewType(int position) {
            // Example: with 10 products, position 10 gives 2 and positions 0 to 9 give 1.
            return (position == products.size()) ? 2 : 1;
        }
    }
}
