/*
 * Gson target for the three order-list replies: a "responce" flag, a message and the list found
 * under "product".
 */
package com.ralvalin.lazy_deliver.rest.pojo.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {

    @Expose
    @SerializedName("responce")
    private boolean responce;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("product")
    private List<Product> product = null;

    public String getMessage() {
        return message;
    }

    public List<Product> getProduct() {
        return product;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
