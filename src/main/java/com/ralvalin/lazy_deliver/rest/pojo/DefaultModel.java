/*
 * Gson target for replies that carry only a "responce" flag and a message, as from uploadSign and
 * updateFcm. If the flag key is absent, the field stays false.
 */
package com.ralvalin.lazy_deliver.rest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultModel {

    @Expose
    @SerializedName("responce")
    private boolean responce;
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
