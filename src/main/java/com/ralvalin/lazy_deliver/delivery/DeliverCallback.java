/*
 * Appends the next page of orders to the fragment's current adapter when a load-more request
 * returns, sending one insert notification per product, and sets canLoadMore so scrolling can
 * request another page. On an unsuccessful, empty or failed response it hides the footer progress
 * instead and leaves canLoadMore false, which stops further paging.
 */
package com.ralvalin.lazy_deliver.delivery;

import com.ralvalin.lazy_deliver.rest.pojo.order.OrderResponse;
import com.ralvalin.lazy_deliver.rest.pojo.order.Product;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class DeliverCallback implements Callback<OrderResponse> {

    final DeliverFragment fragment;

    DeliverCallback(DeliverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        if (response.isSuccessful() && response.body().isResponce() && response.body().getProduct() != null && response.body().getProduct().size() > 0) {
            DeliverFragment.OrderAdapter adapter = fragment.adapter;
            for (Product product : response.body().getProduct()) {
                adapter.products.add(product);
                adapter.notifyItemInserted(adapter.products.size() - 1);
            }
            fragment.canLoadMore = true;

        } else {
            // The footer row sits at index getProductCount(), so notifying that position rebinds
            // it with the progress bar hidden.
            fragment.adapter.showProgress = false;
            fragment.adapter.notifyItemChanged(fragment.adapter.getProductCount());
        }
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        fragment.adapter.showProgress = false;
        fragment.adapter.notifyItemChanged(fragment.adapter.getProductCount());
    }
}
