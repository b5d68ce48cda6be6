/*
 * Gson target for the markPickupOrder reply. It binds the JSON key "response", not "responce", so
 * it cannot stand in for DefaultModel. A reply without that key leaves the flag false, and a
 * missing message or order_id leaves that field null.
 */
package com.ralvalin.lazy_deliver.rest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DModel {

    @Expose
    @SerializedName("response")
    private boolean response;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("order_id")
    private String orderId;

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isResponse() {
        return response;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
