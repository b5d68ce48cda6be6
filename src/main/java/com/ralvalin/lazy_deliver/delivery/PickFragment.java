/*
 * Shows a paged list of the current user's confirmed orders and lets the user mark an order as
 * picked up. refresh() resets the paging state and fetches page 1. On success it swaps in a new
 * ProductAdapter. A scroll listener fetches later pages when the trailing footer row becomes
 * visible, and canLoadMore keeps it to one page request at a time. Both paths read and write the
 * shared fields page, canLoadMore, request and adapter. ProductAdapter draws one row per Product
 * plus a progress footer, and its rows start the pickup call, phone calls, maps and an invoice
 * sheet.
 */
package com.ralvalin.lazy_deliver.delivery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvalin.lazy_deliver.R;
import com.ralvalin.lazy_deliver.prefs.AppUtils;
import com.ralvalin.lazy_deliver.prefs.UserPrefs;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.ralvalin.lazy_deliver.rest.pojo.DModel;
import com.ralvalin.lazy_deliver.rest.pojo.order.OrderResponse;
import com.ralvalin.lazy_deliver.rest.pojo.order.Product;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PickFragment extends Fragment
{
    /**
     * Kept so refresh() can show and hide the loader on the inflated layout.
     */
    View rootView;
    RecyclerView recyclerView;
    /**
     * Public because the adapter's pickup handler creates and shows it through getFragment();
     * hideProgressDialog dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the most recent order-list call, from either refresh() or a load-more; refresh()
     * cancels it when it has already been enqueued.
     */
    Call<OrderResponse> request;

    ProductAdapter adapter;

    /**
     * One-based page number sent to the server; refresh() resets it to 1 and each load-more
     * increments it before requesting, so the first scroll to the end asks for page 2.
     */
    int page = 1;
    /**
     * Set only after a page comes back non-empty and cleared before every request, so scroll
     * events fire no further fetch while one is pending; it stays false after an empty or failed
     * page, which ends paging.
     */
    boolean canLoadMore = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.e("call","==>o");
        rootView = inflater.inflate(R.layout.fragment_pick, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.result_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With an empty list getItemCount() is 1, just the footer, until the first page loads.
        adapter = new ProductAdapter(new ArrayList(), getActivity());
        recyclerView.setAdapter(adapter);

        // load the next page once the last row becomes visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public final void onScrolled(RecyclerView rc, int dx, int dy)
            {
                super.onScrolled(rc, dx, dy);


                // A count of 1 or less means only the footer exists, so an empty list never starts
                // paging.
                if (canLoadMore && !(rc.getAdapter().getItemCount() <= 1))
                {
                    int lastVisibleItem = ((LinearLayoutManager) rc.getLayoutManager()).findLastVisibleItemPosition();
                    System.out.println("last item :" + lastVisibleItem);
                    System.out.println("total item :" + rc.getAdapter().getItemCount());

                    // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no
                    // row is laid out yet.
                    if (lastVisibleItem == -1) return;

                    // The last position is the footer: with 10 products the count is 11, so paging
                    // starts when position 10 becomes visible.
                    if (lastVisibleItem == rc.getAdapter().getItemCount() - 1)
                    {
                        System.out.println("page :" + page);
                        // Both changes happen before the request; page is not rolled back if the
                        // call later fails.
                        canLoadMore = false;
                        page++;

                        // A zero delay still defers the request to a later pass of the main
                        // thread's message queue, outside the scroll callback.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                request = RetrofitClient.getApiInterface()
                                        .getConfirmedOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(getActivity()), page);

                                request.enqueue(new Callback<OrderResponse>()
                                {
                                    @Override
                                    public final void onResponse(Call<OrderResponse> call, Response<OrderResponse> response)
                                    {
                                        // Success needs an HTTP success, the body's isResponce
                                        // flag and a non-empty product list; any other result is
                                        // treated as the end of the data.
                                        if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0)
                                        {
                                            ProductAdapter adapter = PickFragment.this.adapter;
                                            for (Product p : response.body().getProduct())
                                            {
                                                // Each product is appended and announced at its own
                                                // index, which pushes the footer down one position
                                                // per row.
                                                adapter.products.add(p);
                                                adapter.notifyItemInserted(adapter.products.size() - 1);
                                            }
                                            canLoadMore = true;
                                        }
                                        else
                                        {
                                            // Hides the footer spinner; getProductCount() is the
                                            // footer's position because the footer follows the
                                            // last product.
                                            adapter.showProgress = false;
                                            adapter.notifyItemChanged(adapter.getProductCount());
                                        }
                                    }

                                    @Override
                                    public final void onFailure(Call<OrderResponse> call, Throwable t)
                                    {
                                        adapter.showProgress = false;
                                        adapter.notifyItemChanged(adapter.getProductCount());
                                    }
                                });

                            }
                        }, 0);
                    }
                }
            }
        });

        // Handles a visibility hint that was set before the view existed, when setUserVisibleHint
        // skipped refresh() because the fragment was not yet resumed.
        if (getUserVisibleHint())
        {
            refresh();
        }

        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed())
        {
            refresh();
        }
    }

    /**
     * Cancels the previous call, hides the footer, clears the products, shows the loader and
     * requests page 1. On success it builds a new ProductAdapter around the returned list and sets
     * it on the RecyclerView. That new adapter is the one load-more appends to. On failure or an
     * empty result only the loader is hidden, leaving the list empty and canLoadMore false.
     */
    private void refresh()
    {
        // isExecuted() becomes true once enqueue has been called, so any earlier call is cancelled
        // whether or not it has finished.
        if (request != null && request.isExecuted())
        {
            Log.e("CAll","===>Cancel");
            request.cancel();
        }
        else
        {
            Log.e("CAll","===>Not Cancel");
        }
        adapter.showProgress = false;
        adapter.notifyItemChanged(adapter.getProductCount());
        // Paging restarts from the first page, and canLoadMore stays false until that page
        // succeeds.
        page = 1;
        canLoadMore = false;
        adapter.products.clear();
        // notify the adapter's observers that the whole data set changed
        adapter.notifyDataSetChanged();

        AppUtils.showLoader(rootView);
        request = RetrofitClient.getApiInterface()
                .getConfirmedOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(getActivity()), page);
        request.enqueue(new Callback<OrderResponse>()
        {
            @Override
            public final void onResponse(Call<OrderResponse> call, Response<OrderResponse> response)
            {
                AppUtils.hideLoader(rootView);

                if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0)
                {
                    // Replaces the adapter instead of filling the cleared one; the load-more
                    // callback reads the adapter field afresh, so later pages append to this new
                    // list.
                    adapter = new ProductAdapter(response.body().getProduct(), getActivity());
                    recyclerView.setAdapter(adapter);
                    canLoadMore = true;
                    // Turns the footer spinner on now that more pages may follow, redrawing only
                    // the footer row at index getProductCount().
                    adapter.showProgress = true;
                    adapter.notifyItemChanged(adapter.getProductCount());
                }
            }

            @Override
            public final void onFailure(Call<OrderResponse> call, Throwable t)
            {
                AppUtils.hideLoader(rootView);
            }
        });
    }


    /**
     * Positions 0 to products.size()-1 are OrderHolder rows bound from products, and position
     * products.size() is a single ProgressHolder footer whose spinner follows showProgress. The
     * list is held by reference, so additions and removals made by the fragment or the pickup
     * handler show once notified.
     */
    public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Changed directly by PickFragment when appending or clearing, and by the pickup handler
         * when an order is removed.
         */
        List<Product> products;
        Context context;
        /**
         * Read only when the footer is bound, so a change shows after notifyItemChanged on the
         * footer position.
         */
        public boolean showProgress = false;

        private ProductAdapter(List<Product> result, Context context)
        {
            products = result;
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder viewHolder = null;
            // getItemViewType() only returns 1 or 2, so the null return is never reached.
            if (viewType == 2)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressHolder(v);
            }
            else if (viewType == 1)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row_item, parent, false);
                viewHolder = new OrderHolder(v);
            }
            return viewHolder;
        }

        // one extra row at the end for the load-more progress footer
        @Override
        public final int getItemCount()
        {
            return products.size() + 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof ProgressHolder)
            {
                ProgressHolder h = (ProgressHolder) holder;
                if(showProgress)
                    h.progressBar.setVisibility(View.VISIBLE);
                else
                    h.progressBar.setVisibility(View.GONE);
            }
            else if (holder instanceof OrderHolder)
            {
                OrderHolder h = (OrderHolder) holder;

                // Position is always below products.size() here, since getItemViewType maps only
                // that last position to the footer.
                Product product = products.get(position);

                // Only status "1" shows the pickup button; "0", "2", "4" and every other value
                // hide it. getStatus() must not be null, as equals is called on it.
                if(product.getStatus().equals("0"))
                {
                    h.markPickupButton.setVisibility(View.GONE);
                }
                else if(product.getStatus().equals("1"))
                {
                    h.markPickupButton.setVisibility(View.VISIBLE);
                }
                else if(product.getStatus().equals("2"))
                {
                    h.markPickupButton.setVisibility(View.GONE);
                }
                else if(product.getStatus().equals("4"))
                {
                    h.markPickupButton.setVisibility(View.GONE);
                }
                else
                {
                    h.markPickupButton.setVisibility(View.GONE);
                }

                h.customerNameText.setText(product.getReceiverName());
                h.vendorNameText.setText(product.getBusinessName());
                // Concatenating with an empty string turns the pay value into text whatever its
                // type.
                h.statusText.setText("" + product.getPay());
                h.orderNoText.setText(product.getSaleId());
                h.orderTimeText.setText(product.getOrderdatetime());
                h.deliveryTimeText.setText(product.getDeliveryTimeFrom() + "-" + product.getDeliveryTimeTo());
                // The address shows house number, society name and pincode on separate lines, then
                // a blank line and the landmark.
                h.addressText.setText(product.getHouseNo() + "\n" + product.getSocityName() + "\n" + product.getPincode() + "\n\n" + product.getLandmark());
                h.totalItemsText.setText(String.valueOf(product.getTotalItems()));
                h.priceText.setText("₹ " + product.getAmount());
            }
        }

        // the row after the last product is the progress footer
        @Override
        public final int getItemViewType(int position)
        {
            return position == products.size() ? 2 : 1;
        }

        /**
         * The product count equals the footer's position, which is why callers pass it to
         * notifyItemChanged to redraw just the footer.
         */
        public final Integer getProductCount()
        {
            return products.size();
        }

        /**
         * Lets the nested click listeners reach the enclosing fragment's activity and progress
         * dialog.
         */
        final PickFragment getFragment()
        {
            return PickFragment.this;
        }

        /**
         * Finds its views and attaches every click listener once, in the constructor. Each
         * listener looks up its product through getAdapterPosition() when clicked, so it acts on
         * whatever order the row is bound to at that moment.
         */
        private final class OrderHolder extends RecyclerView.ViewHolder
        {
            TextView markPickupButton, invoiceButton, mapButton;
            TextView vendorNameText, customerNameText, vendorMobileText, customerPhoneText;
            TextView statusText, orderNoText, orderTimeText, deliveryTimeText, addressText,
                    totalItemsText, priceText;

            public OrderHolder(View v)
            {
                super(v);
                mapButton = (TextView) v.findViewById(R.id.btn_map);
                statusText = (TextView) v.findViewById(R.id.order_status);
                orderNoText = (TextView) v.findViewById(R.id.tv_order_no);
                orderTimeText = (TextView) v.findViewById(R.id.tv_order_time);
                deliveryTimeText = (TextView) v.findViewById(R.id.tv_del_time);
                addressText = (TextView) v.findViewById(R.id.tv_address);
                totalItemsText = (TextView) v.findViewById(R.id.tv_total_item);
                priceText = (TextView) v.findViewById(R.id.tv_price);
                vendorNameText = (TextView) v.findViewById(R.id.vendor_name);
                vendorMobileText = (TextView) v.findViewById(R.id.vendor_mobile);
                customerNameText = (TextView) v.findViewById(R.id.cust_name);
                customerPhoneText = (TextView) v.findViewById(R.id.cust_phone);

                invoiceButton = (TextView) v.findViewById(R.id.btn_see_invoice);
                markPickupButton = (TextView) v.findViewById(R.id.btn_mark_pickup);

                markPickupButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        // The confirmation dialog uses the context passed to the adapter, which is
                        // the fragment's activity.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                        dialog.setMessage("Are you sure to mark pickup order ?");
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public final void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });

                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public final void onClick(DialogInterface dialog, int which)
                            {
                                // Order id and position are captured when Yes is pressed; the
                                // response later removes the row at this captured position.
                                final String orderId = products.get(getAdapterPosition()).getSaleId();
                                final int position = getAdapterPosition();

                                final PickFragment fragment = getFragment();

                                // A non-cancelable dialog blocks input until the call returns;
                                // both callbacks close it through hideProgressDialog.
                                fragment.progressDialog = new ProgressDialog(fragment.getActivity());
                                fragment.progressDialog.setMessage("Please wait....");
                                fragment.progressDialog.setCancelable(false);
                                fragment.progressDialog.show();

                                // Sends the same fixed first argument as the order-list calls,
                                // plus the order's sale id and the stored user id.
                                RetrofitClient.getApiInterface().markPickupOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", orderId, UserPrefs.getUserId(getFragment().getActivity())).enqueue(new Callback<DModel>()
                                {
                                    @Override
                                    public final void onResponse(Call<DModel> call, Response<DModel> response)
                                    {
                                        fragment.hideProgressDialog();
                                        if (response.isSuccessful() && response.body().isResponse())
                                        {
                                            // Removing the row keeps the footer at
                                            // getProductCount(), matching getItemViewType.
                                            products.remove(position);
                                            // notify the adapter's observers that the row was removed
                                            ProductAdapter.this.notifyItemRemoved(position);
                                            Toast.makeText(fragment.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            // On a failed or rejected response the list stays
                                            // unchanged and only a toast is shown.
                                            Toast.makeText(fragment.getActivity(), "Some error occurred", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public final void onFailure(Call<DModel> call, Throwable t)
                                    {
                                        fragment.hideProgressDialog();
                                        Toast.makeText(fragment.getActivity(), "Error", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The confirmation dialog closes right after the request is
                                // enqueued, without waiting for the response.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                vendorMobileText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        // Calls the vendor's number for the order currently bound to this row.
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getVendorsMobile());
                    }
                });

                customerPhoneText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        // Calls the receiver's number for the order currently bound to this row.
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getReceiverMobile());
                    }
                });

                invoiceButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        // Passes the order's item list and amounts as arguments; the item list is
                        // cast to ArrayList because putParcelableArrayList takes that type.
                        bundle.putParcelableArrayList("products", (ArrayList) products.get(getAdapterPosition()).getItem());
                        bundle.putString("order_id", products.get(getAdapterPosition()).getSaleId());
                        bundle.putString("item_amount", "" + products.get(getAdapterPosition()).getTotalAmount());
                        bundle.putString("del_charges", products.get(getAdapterPosition()).getDeliveryCharge());
                        bundle.putString("discount", products.get(getAdapterPosition()).getCoupanAmount());
                        bundle.putString("total_paid", products.get(getAdapterPosition()).getAmount());

                        OrderDetailSheet configFragment = new OrderDetailSheet();
                        configFragment.setArguments(bundle);
                        // Shows the sheet through the fragment's own fragment manager, using the
                        // sheet's tag.
                        configFragment.show(PickFragment.this.getFragmentManager(), configFragment.getTag());
                    }
                });

                mapButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View v)
                    {
                        // Any exception from opening the vendor's map location is caught and
                        // printed, so a tap on the map button cannot crash the screen.
                        try
                        {
                            AppUtils.openMap(context, products.get(getAdapterPosition()).getVendor_map());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Footer holder; its spinner is shown or hidden in onBindViewHolder according to
         * showProgress.
         */
        private final class ProgressHolder extends RecyclerView.ViewHolder
        {
            ProgressBar progressBar;

            public ProgressHolder(View v)
            {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.loadMore_progress);
            }
        }
    }

    /**
     * The null check covers calls made before any pickup dialog exists; only the most recently
     * created dialog is dismissed.
     */
    public final void hideProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
