/*
 * Holds a report reply that Gson maps from JSON: a text message, a boolean flag and a nested
 * TodayCashOnDelivery object with the day's totals.
 */
package com.ralvalin.lazy_deliver.rest.pojo.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportResponse {
    @Expose
    @SerializedName(value = "message")
    private String message;
    /**
     * A primitive, so it stays false when the JSON omits the key, and a missing flag reads the
     * same as an explicit false.
     */
    @Expose
    @SerializedName(value = "response")
    private boolean response;
    @Expose
    @SerializedName(value = "todayCashOnDelivery")
    private TodayCashOnDelivery todayCashOnDelivery;

    public String getMessage() {
        return message;
    }

    public TodayCashOnDelivery getTodayCashOnDelivery() {
        return todayCashOnDelivery;
    }

    public boolean isResponse() {
        return response;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public void setTodayCashOnDelivery(TodayCashOnDelivery todayCashOnDelivery) {
        this.todayCashOnDelivery = todayCashOnDelivery;
    }
}
