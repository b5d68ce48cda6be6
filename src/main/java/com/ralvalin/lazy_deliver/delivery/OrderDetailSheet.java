/*
 * Bottom sheet that shows one order's summary and its product lines. onCreateView reads everything
 * from the fragment arguments: order id, a parcelable list of Item, and the item amount, delivery
 * charge, discount and total-paid strings. It then inflates the sheet and hands the products to
 * the inner ProductAdapter for the RecyclerView. The delivery charge and discount rows are shown
 * only when their strings are non-empty. Each product row loads its image with Picasso and
 * computes its line total from the quantity and price strings.
 */
package com.ralvalin.lazy_deliver.delivery;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvalin.lazy_deliver.R;
import com.ralvalin.lazy_deliver.rest.pojo.order.Item;

import java.util.List;

public final class OrderDetailSheet extends android.support.design.widget.BottomSheetDialogFragment {

    TextView orderNoText, itemAmountText, discountText, deliveryChargesText, priceText;

    RecyclerView productRecycler;

    LinearLayout deliveryChargesLayout, discountLayout;

    String orderId, itemAmount, discount, deliveryCharges, totalPaid;
    List<Item> products;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The caller must set arguments with all these keys. del_charges and discount in
        // particular must be non-null, because isEmpty is called on them below.
        Bundle bundle = getArguments();
        orderId = bundle.getString("order_id");
        // Item must be Parcelable for this list to survive in the Bundle.
        products = bundle.getParcelableArrayList("products");
        itemAmount = bundle.getString("item_amount");
        deliveryCharges = bundle.getString("del_charges");
        discount = bundle.getString("discount");
        totalPaid = bundle.getString("total_paid");

        View rootView = inflater.inflate(R.layout.bottom_sheet_detail, container, false);

        deliveryChargesLayout = (LinearLayout) rootView.findViewById(R.id.layout_delivery_charges);
        discountLayout = (LinearLayout) rootView.findViewById(R.id.layout_discount);


        orderNoText = (TextView) rootView.findViewById(R.id.tv_order_no);
        itemAmountText = (TextView) rootView.findViewById(R.id.tv_item_amount);
        discountText = (TextView) rootView.findViewById(R.id.tv_discount);
        deliveryChargesText = (TextView) rootView.findViewById(R.id.tv_del_charges);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);

        productRecycler = (RecyclerView) rootView.findViewById(R.id.product_recycler);

        productRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        productRecycler.setAdapter(new ProductAdapter(products,getActivity()));

        orderNoText.setText(orderId);

        // An empty string hides the row and blanks its text, for example "" gives no row. A value
        // such as "40" shows the row as "₹ 40".
        if(deliveryCharges.isEmpty())
        {
            deliveryChargesLayout.setVisibility(View.GONE);
            deliveryChargesText.setText("");
        }
        else {
            deliveryChargesLayout.setVisibility(View.VISIBLE);
            deliveryChargesText.setText("₹ "+deliveryCharges);
        }

        if(discount.isEmpty())
        {
            discountLayout.setVisibility(View.GONE);
            discountText.setText("");
        }
        else {
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText("₹ "+discount);
        }

        // The item amount and total paid are always shown, with no emptiness check.
        itemAmountText.setText("₹ "+itemAmount);
        priceText.setText("₹ "+totalPaid);

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter that reads the list handed in from the fragment arguments. A null list would throw
     * in getItemCount.
     */
    public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Item> products;
        private Context context;

        public ProductAdapter(List<Item> products, Context context) {
            this.products = products;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return products.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 1 is inflated. getItemViewType() always returns 1, so the null
            // holder is never returned in practice.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_order_detail_row_item, parent, false);
                    viewHolder = new ProductViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ProductViewHolder) {
                ProductViewHolder viewHolder = (ProductViewHolder) holder;
                Item product = products.get(position);

                // The image URL is the uploads base followed by the product's image name.
                String path = System.getProperty("lazy_deliver.image_url", "https://www.store.example/uploads/products/") + product.getProductImage();
                // Picasso loads the image asynchronously into the row's ImageView. The null
                // callback means load results are not observed.
                Picasso.get().load(path).into(viewHolder.image, null);

                viewHolder.title.setText(product.getProductName());
                // The quantity string is set as is and is parsed again below for the total.
                viewHolder.qty.setText(product.getQty());
                viewHolder.rate.setText("₹ " + product.getPrice() + " " + product.getUnit());
                // Quantity and price must be whole-number strings. For example, qty "3" and price
                // "25" give "₹ 75", while a price like "25.50" throws NumberFormatException.
                int quantity = Integer.parseInt(product.getQty());
                viewHolder.totalRate.setText("₹ " + (quantity * Integer.parseInt(product.getPrice())));

            }
        }

        @Override
        public final int getItemViewType(int position) {
            // A single row type, matching the only case handled in onCreateViewHolder.
            return 1;
        }

        /**
         * Looks up the row's five views once, so binding does not search the row again.
         */
        protected final class ProductViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView qty;
            TextView rate;
            TextView totalRate;

            public ProductViewHolder(View itemView) {
                super(itemView);
                this.image = (ImageView) itemView.findViewById(R.id.image);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.qty = (TextView) itemView.findViewById(R.id.qty);
                this.rate = (TextView) itemView.findViewById(R.id.rate);
                this.totalRate = (TextView) itemView.findViewById(R.id.total_rate);
            }
        }
    }
}
