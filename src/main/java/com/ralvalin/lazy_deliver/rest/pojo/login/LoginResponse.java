/*
 * Gson target for the doLogin reply: a "responce" flag, a message and a nested Deliveryboy object
 * that Gson fills from the "deliveryboy" key.
 */
package com.ralvalin.lazy_deliver.rest.pojo.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("responce")
    private boolean responce;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the reply has no "deliveryboy" key or sends null there, so callers must
     * check it before use.
     */
    @Expose
    @SerializedName("deliveryboy")
    private Deliveryboy deliveryboy;

    public Deliveryboy getDeliveryboy() {
        return deliveryboy;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setDeliveryboy(Deliveryboy deliveryboy) {
        this.deliveryboy = deliveryboy;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
