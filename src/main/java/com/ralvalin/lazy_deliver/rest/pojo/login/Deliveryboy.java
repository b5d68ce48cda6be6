/*
 * Read-only Gson model: each field is filled from the JSON key named in its @SerializedName, and
 * with getters but no setters its values come only from parsing.
 */
package com.ralvalin.lazy_deliver.rest.pojo.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in delivery person, as the "deliveryboy" object of a login response.
 */
public class Deliveryboy {

    /**
     * A response without an id key leaves this at 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_phone")
    private String userPhone;
    @Expose
    @SerializedName("user_email")
    private String userEmail;

    public int getId() {
        return id;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
