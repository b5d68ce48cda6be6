/*
 * Carries one day's cash-on-delivery totals from the nested JSON report object, with every value
 * kept as text.
 */
package com.ralvalin.lazy_deliver.rest.pojo.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TodayCashOnDelivery {
    @Expose
    @SerializedName(value = "saleDate")
    private String saleDate;
    /**
     * Amounts arrive as strings, so a caller doing arithmetic must parse them and handle null or
     * non-numeric text itself.
     */
    @Expose
    @SerializedName(value = "totalAmount")
    private String totalAmount;
    /**
     * Gson matches the JSON key to this exact name and leaves the field null when no key matches.
     */
    @Expose
    @SerializedName(value = "totalCoupanAmount")
    private String totalCoupanAmount;
    /**
     * A count of orders, also held as text like the amount fields.
     */
    @Expose
    @SerializedName(value = "totalDeliveredOrder")
    private String totalDeliveredOrder;
    @Expose
    @SerializedName(value = "totalDeliveryCharge")
    private String totalDeliveryCharge;
    @Expose
    @SerializedName(value = "totalSaleAmount")
    private String totalSaleAmount;

    public String getSaleDate() {
        return saleDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalCoupanAmount() {
        return totalCoupanAmount;
    }

    public String getTotalDeliveredOrder() {
        return totalDeliveredOrder;
    }

    public String getTotalDeliveryCharge() {
        return totalDeliveryCharge;
    }

    public String getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCoupanAmount(String totalCoupanAmount) {
        this.totalCoupanAmount = totalCoupanAmount;
    }

    public void setTotalDeliveredOrder(String totalDeliveredOrder) {
        this.totalDeliveredOrder = totalDeliveredOrder;
    }

    public void setTotalDeliveryCharge(String totalDeliveryCharge) {
        this.totalDeliveryCharge = totalDeliveryCharge;
    }

    /**
     * Gson fills the fields directly by reflection, so these setters matter to code that builds or
     * edits a report by hand.
     */
    public void setTotalSaleAmount(String totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }
}
