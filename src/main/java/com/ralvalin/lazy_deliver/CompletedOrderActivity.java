/*
 * Shows the user's completed orders in a RecyclerView, loaded page by page from getCompletedOrder.
 * onCreate fetches the first page and replaces an empty placeholder adapter with one holding those
 * products. After that, a scroll listener waits until the last row is visible, requests the next
 * page and appends its products to the adapter's list. The loading flag is shared by the listener
 * and the callbacks as a gate for further requests. ProductAdapter always adds one footer row
 * after the orders, whose progress bar shows while more pages may follow, and each order row
 * offers call buttons and an invoice sheet.
 */
package com.ralvalin.lazy_deliver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvalin.lazy_deliver.delivery.OrderDetailSheet;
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

public class CompletedOrderActivity extends BaseActivity {

    RecyclerView productList;
    ProductAdapter adapter;
    /**
     * The page number last requested. It starts at 1 for the first fetch and is incremented before
     * each later request, so requests go 1, 2, 3 and so on.
     */
    int page = 1;
    /**
     * True means another page may be requested. It starts false, so scrolling before the first
     * page arrives does nothing. It is cleared when a page request starts and set again only when
     * that page returns products, so an empty or failed page ends paging.
     */
    boolean loading = false;
    /**
     * Holds the most recent request; it is reassigned for each page.
     */
    Call<OrderResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_order);
        setupToolbar(true, R.id.toolbarTitle, "Completed Orders");
        productList = (RecyclerView) findViewById(R.id.result_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productList.setLayoutManager(layoutManager);
        // Starting with an empty list gives the RecyclerView an adapter before the first response.
        // That adapter has only the footer row (count 1), which the itemCount > 1 check below
        // keeps from starting a load.
        adapter = new ProductAdapter(new ArrayList<Product>(), this);
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 orders the adapter counts 11 rows and the footer sits at index
                // 10. When findLastVisibleItemPosition returns 10, the footer is on screen and
                // page 2 is requested. -1 means no row is visible.
                if (loading && recyclerView.getAdapter().getItemCount() > 1) {
                    int indexOfLastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    System.out.println("last item :"+indexOfLastVisibleItem);
                    System.out.println("total item :"+recyclerView.getAdapter().getItemCount());
                    if(indexOfLastVisibleItem != -1){
                        if(indexOfLastVisibleItem == recyclerView.getAdapter().getItemCount()-1){
                            System.out.println("page :"+page);
                            // Clearing loading before the request stops further scroll events from
                            // sending duplicate requests for the same page.
                            loading = false;
                            page++;
                            // A delay of 0 still runs the request on a later turn of the main
                            // thread's message queue, not inside the scroll callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Later pages are fetched with getCompletedOrder, using the
                                    // already incremented page.
                                    call = RetrofitClient.getApiInterface().getCompletedOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(CompletedOrderActivity.this), page);
                                    call.enqueue(new Callback<OrderResponse>() {
                                        @Override
                                        public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                                            // Each new product is added at products.size()-1,
                                            // which is just before the footer, because the footer
                                            // always sits at index products.size(). The footer
                                            // then moves down one place per insert.
                                            if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                                for (Product item : response.body().getProduct()) {
                                                    adapter.products.add(item);
                                                    adapter.notifyItemInserted(adapter.products.size()-1);
                                                }
                                                loading = true;
                                            } else {
                                                // When a page fails or has no products, the footer
                                                // spinner is hidden. loading stays false, so no
                                                // further pages are requested. getSize() is the
                                                // footer's position.
                                                adapter.showFooter = false;
                                                adapter.notifyItemChanged(adapter.getSize());
                                            }
                                        }
                                        @Override
                                        public void onFailure(Call<OrderResponse> call, Throwable t) {
                                            // A failed request ends paging the same way: the
                                            // spinner is hidden, and because loading stays false
                                            // there is no automatic retry.
                                            adapter.showFooter = false;
                                            adapter.notifyItemChanged(adapter.getSize());
                                        }
                                    });
                                }
                            }, 0);
                        }
                    }
                }
            }
        });

        // The loader covers the window's decor view until the first page answers, successfully or
        // not.
        AppUtils.showLoader(getWindow().getDecorView());
        call = RetrofitClient.getApiInterface().getCompletedOrder("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo", UserPrefs.getUserId(this), page);
        call.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                AppUtils.hideLoader(getWindow().getDecorView());
                if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0){
                    // The first page replaces the placeholder adapter instead of being added to
                    // it. The scroll listener reads recyclerView.getAdapter() and the callbacks
                    // read the adapter field, so both see the new one. If the first page has no
                    // products, the placeholder stays, loading stays false and no further page is
                    // requested.
                    adapter = new ProductAdapter(response.body().getProduct(), CompletedOrderActivity.this);
                    productList.setAdapter(adapter);
                    loading = true;
                    // Setting showFooter makes the footer spinner visible. notifyItemChanged at
                    // the footer position rebinds that row so the change shows.
                    adapter.showFooter = true;
                    adapter.notifyItemChanged(adapter.getSize());
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                AppUtils.hideLoader(getWindow().getDecorView());
            }
        });
    }

    /**
     * Holds the order list and adds one trailing footer row. showFooter decides whether the
     * footer's progress bar is visible when it is bound.
     */
    public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        List<Product> products;
        Context context;
        public boolean showFooter = false;

        private ProductAdapter(List<Product> data, Context context){
            this.products = data;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer row, which is counted even when products is empty.
            return products.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type 2 is the footer layout with a progress bar, and type 1 is an order row.
            if(viewType == 2){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                return new ProgressViewHolder(view);
            } else if(viewType == 1){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row_item, parent, false);
                return new OrderViewHolder(view);
            }
            // Only view types 1 and 2 are ever produced by getItemViewType().
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if(holder instanceof ProgressViewHolder){
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                if(showFooter){
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                }
            } else if(holder instanceof OrderViewHolder){
                OrderViewHolder viewHolder = (OrderViewHolder) holder;
                // position is always below products.size() here, because the one position equal to
                // products.size() is the footer and gets a ProgressViewHolder.
                Product product = products.get(position);
                viewHolder.customerName.setText(product.getReceiverName());
                viewHolder.vendorName.setText(product.getBusinessName());
                viewHolder.orderStatus.setText(product.getPay() + "");
                viewHolder.orderNo.setText(product.getSaleId());
                viewHolder.orderTime.setText(product.getOrderdatetime());
                // Shown as "onDate, from-to", joining the delivery date and the two time bounds.
                viewHolder.deliveryTime.setText(product.getOnDate() + ", " + product.getDeliveryTimeFrom() + "-" + product.getDeliveryTimeTo());
                // Address lines, in order: house number, society name, pincode, a blank line, then
                // the landmark.
                viewHolder.address.setText(product.getHouseNo() + "\n" + product.getSocityName() + "\n" + product.getPincode() + "\n\n" + product.getLandmark());
                viewHolder.totalItems.setText(String.valueOf(product.getTotalItems()));
                viewHolder.price.setText("₹ " + product.getAmount());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 5 products, rows 0 to 4 are orders (type 1) and row 5 is the footer
            // (type 2).
            return position == products.size() ? 2 : 1;
        }

        /**
         * products.size() is also the footer's adapter position, which is why callers pass this
         * value to notifyItemChanged.
         */
        public Integer getSize() {
            return products.size();
        }

        private final class OrderViewHolder extends RecyclerView.ViewHolder{
            TextView orderNo, orderTime, deliveryTime, vendorMobile, address, customerName, customerPhone, orderStatus, totalItems, price, invoiceButton, vendorName;
            public OrderViewHolder(View itemView) {
                super(itemView);
                orderStatus = (TextView) itemView.findViewById(R.id.order_status);
                orderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
                orderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
                deliveryTime = (TextView) itemView.findViewById(R.id.tv_del_time);
                address = (TextView) itemView.findViewById(R.id.tv_address);
                totalItems = (TextView) itemView.findViewById(R.id.tv_total_item);
                price = (TextView) itemView.findViewById(R.id.tv_price);
                vendorName = (TextView) itemView.findViewById(R.id.vendor_name);
                vendorMobile = (TextView) itemView.findViewById(R.id.vendor_mobile);
                customerName = (TextView) itemView.findViewById(R.id.cust_name);
                customerPhone = (TextView) itemView.findViewById(R.id.cust_phone);
                invoiceButton = (TextView) itemView.findViewById(R.id.btn_see_invoice);

                vendorMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is looked up at click time through getAdapterPosition(), so
                        // listeners set once in the constructor still serve whatever row the
                        // holder shows after reuse.
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getVendorsMobile());
                    }
                });

                customerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.callPhone(context, products.get(getAdapterPosition()).getReceiverMobile());
                    }
                });

                invoiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        // All values come from the order at the clicked row's current adapter
                        // position. getTotalAmount is concatenated with "" to turn it into a
                        // String, because putString needs one.
                        b.putParcelableArrayList("products", (ArrayList) products.get(getAdapterPosition()).getItem());
                        b.putString("order_id", products.get(getAdapterPosition()).getSaleId());
                        b.putString("item_amount", "" + products.get(getAdapterPosition()).getTotalAmount());
                        b.putString("del_charges", products.get(getAdapterPosition()).getDeliveryCharge());
                        b.putString("discount", products.get(getAdapterPosition()).getCoupanAmount());
                        b.putString("total_paid", products.get(getAdapterPosition()).getAmount());

                        // The sheet receives the bundle as its arguments and is shown through this
                        // activity's support fragment manager.
                        OrderDetailSheet sheet = new OrderDetailSheet();
                        sheet.setArguments(b);
                        sheet.show(CompletedOrderActivity.this.getSupportFragmentManager(), sheet.getTag());
                    }
                });

            }
        }

        private final class ProgressViewHolder extends RecyclerView.ViewHolder{
            ProgressBar progressBar;
            public ProgressViewHolder(View itemView) {
                super(itemView);
                // Visibility is not set here; onBindViewHolder sets it on each bind from
                // showFooter.
                progressBar = (ProgressBar) itemView.findViewById(R.id.loadMore_progress);
            }
        }
    }
}
