/*
 * One line of an order, filled by Gson from the server's JSON and made Parcelable so it can be
 * passed between Android components. Every field except the two Object fields is a String, so
 * quantities, prices and dates are kept exactly as the server sent them and callers must parse
 * them. writeToParcel writes 34 strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, which is the whole contract of the round trip. userGcmCode and
 * userIosToken are never written, so an Item rebuilt from a parcel has both set to null.
 */
package com.ralvalin.lazy_deliver.rest.pojo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * With no no-argument constructor, Gson creates instances without running any constructor, so
 * fields missing from the JSON stay null.
 */
public class Item implements Parcelable{

    @Expose
    @SerializedName("sale_item_id")
    private String saleItemId;
    @Expose
    @SerializedName("sale_id")
    private String saleId;
    @Expose
    @SerializedName("product_id")
    private String productId;
    @Expose
    @SerializedName("product_name")
    private String productName;
    /**
     * Quantities are text, so a caller doing arithmetic must parse them; an empty or non-numeric
     * value makes Integer or Double parsing throw NumberFormatException.
     */
    @Expose
    @SerializedName("qty")
    private String qty;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("unit_value")
    private String unitValue;
    /**
     * price, mrp, saleprice and tax arrive as separate text values, and nothing in this class
     * derives one from another.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("qty_in_kg")
    private String qtyInKg;
    @Expose
    @SerializedName("rewards")
    private String rewards;
    @Expose
    @SerializedName("vendor_id")
    private String vendorId;
    @Expose
    @SerializedName("product_description")
    private String productDescription;
    @Expose
    @SerializedName("product_image")
    private String productImage;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("in_stock")
    private String inStock;
    @Expose
    @SerializedName("stocks")
    private String stocks;
    @Expose
    @SerializedName("mrp")
    private String mrp;
    @Expose
    @SerializedName("tax")
    private String tax;
    @Expose
    @SerializedName("increament")
    private String increament;
    @Expose
    @SerializedName("featured")
    private String featured;
    /**
     * A field separate from status, bound to its own JSON key; the two are not aliases.
     */
    @Expose
    @SerializedName("statust")
    private String statust;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * The date and time fields here and below are raw strings, and this class neither parses nor
     * validates them.
     */
    @Expose
    @SerializedName("createdatetime")
    private String createdatetime;
    @Expose
    @SerializedName("editdatetime")
    private String editdatetime;
    @Expose
    @SerializedName("saleprice")
    private String saleprice;
    @Expose
    @SerializedName("delivery_time_from")
    private String deliveryTimeFrom;
    @Expose
    @SerializedName("delivery_time_to")
    private String deliveryTimeTo;
    @Expose
    @SerializedName("on_date")
    private String onDate;
    @Expose
    @SerializedName("orderDatetime")
    private String orderDatetime;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("vendors_name")
    private String vendorsName;
    @Expose
    @SerializedName("login_id")
    private String loginId;
    @Expose
    @SerializedName("vendors_careno")
    private String vendorsCareno;
    /**
     * Declared as Object, so Gson's default adapter yields a String, Double, List or map depending
     * on the JSON value, or null. This field and userIosToken are left out of the parcel.
     */
    @Expose
    @SerializedName("user_gcm_code")
    private Object userGcmCode;
    @Expose
    @SerializedName("user_ios_token")
    private Object userIosToken;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and each read consumes the
     * next string. A field added, removed or moved in one method but not the other shifts every
     * later value into the wrong field; for example, swapping qty and unit on one side only would
     * place the unit text in qty.
     */
    protected Item(Parcel in) {
        // readString returns null where null was written, so null fields survive the round trip as
        // null.
        saleItemId = in.readString();
        saleId = in.readString();
        productId = in.readString();
        productName = in.readString();
        qty = in.readString();
        unit = in.readString();
        unitValue = in.readString();
        price = in.readString();
        qtyInKg = in.readString();
        rewards = in.readString();
        vendorId = in.readString();
        productDescription = in.readString();
        productImage = in.readString();
        categoryId = in.readString();
        inStock = in.readString();
        stocks = in.readString();
        mrp = in.readString();
        tax = in.readString();
        increament = in.readString();
        featured = in.readString();
        statust = in.readString();
        userId = in.readString();
        createdatetime = in.readString();
        editdatetime = in.readString();
        saleprice = in.readString();
        deliveryTimeFrom = in.readString();
        deliveryTimeTo = in.readString();
        onDate = in.readString();
        orderDatetime = in.readString();
        status = in.readString();
        businessName = in.readString();
        vendorsName = in.readString();
        loginId = in.readString();
        vendorsCareno = in.readString();
    }

    /**
     * Android finds this by the name CREATOR through reflection when unparcelling, so it must stay
     * public, static and final under this name.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            // Delegates to the protected constructor, so the read order lives in one place.
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when reading
            // typed arrays.
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreatedatetime() {
        return createdatetime;
    }

    public String getDeliveryTimeFrom() {
        return deliveryTimeFrom;
    }

    public String getDeliveryTimeTo() {
        return deliveryTimeTo;
    }

    public String getEditdatetime() {
        return editdatetime;
    }

    public String getFeatured() {
        return featured;
    }

    public String getInStock() {
        return inStock;
    }

    public String getIncreament() {
        return increament;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getMrp() {
        return mrp;
    }

    public String getOnDate() {
        return onDate;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String getQtyInKg() {
        return qtyInKg;
    }

    public String getRewards() {
        return rewards;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getSaleItemId() {
        return saleItemId;
    }

    public String getSaleprice() {
        return saleprice;
    }

    /**
     * Reads status, a different field from the one getStatust returns.
     */
    public String getStatus() {
        return status;
    }

    public String getStatust() {
        return statust;
    }

    public String getStocks() {
        return stocks;
    }

    public String getTax() {
        return tax;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitValue() {
        return unitValue;
    }

    /**
     * Returns whatever Gson produced for this key, and always null on an Item rebuilt from a
     * parcel, since the Parcel constructor never sets it.
     */
    public Object getUserGcmCode() {
        return userGcmCode;
    }

    public String getUserId() {
        return userId;
    }

    public Object getUserIosToken() {
        return userIosToken;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorsCareno() {
        return vendorsCareno;
    }

    public String getVendorsName() {
        return vendorsName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedatetime(String createdatetime) {
        this.createdatetime = createdatetime;
    }

    public void setDeliveryTimeFrom(String deliveryTimeFrom) {
        this.deliveryTimeFrom = deliveryTimeFrom;
    }

    public void setDeliveryTimeTo(String deliveryTimeTo) {
        this.deliveryTimeTo = deliveryTimeTo;
    }

    public void setEditdatetime(String editdatetime) {
        this.editdatetime = editdatetime;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public void setIncreament(String increament) {
        this.increament = increament;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public void setOrderDatetime(String orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setQtyInKg(String qtyInKg) {
        this.qtyInKg = qtyInKg;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setSaleItemId(String saleItemId) {
        this.saleItemId = saleItemId;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatust(String statust) {
        this.statust = statust;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    /**
     * A value set here lives only in this instance, because writeToParcel does not write it.
     */
    public void setUserGcmCode(Object userGcmCode) {
        this.userGcmCode = userGcmCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * As with userGcmCode, this value is not carried across a parcel round trip.
     */
    public void setUserIosToken(Object userIosToken) {
        this.userIosToken = userIosToken;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorsCareno(String vendorsCareno) {
        this.vendorsCareno = vendorsCareno;
    }

    public void setVendorsName(String vendorsName) {
        this.vendorsName = vendorsName;
    }

    /**
     * The flags argument is ignored, and every field is written as a plain string whatever the
     * write context.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(saleItemId);
        parcel.writeString(saleId);
        parcel.writeString(productId);
        parcel.writeString(productName);
        parcel.writeString(qty);
        parcel.writeString(unit);
        parcel.writeString(unitValue);
        parcel.writeString(price);
        parcel.writeString(qtyInKg);
        parcel.writeString(rewards);
        parcel.writeString(vendorId);
        parcel.writeString(productDescription);
        parcel.writeString(productImage);
        parcel.writeString(categoryId);
        parcel.writeString(inStock);
        parcel.writeString(stocks);
        parcel.writeString(mrp);
        parcel.writeString(tax);
        parcel.writeString(increament);
        parcel.writeString(featured);
        parcel.writeString(statust);
        parcel.writeString(userId);
        parcel.writeString(createdatetime);
        parcel.writeString(editdatetime);
        parcel.writeString(saleprice);
        parcel.writeString(deliveryTimeFrom);
        parcel.writeString(deliveryTimeTo);
        parcel.writeString(onDate);
        parcel.writeString(orderDatetime);
        parcel.writeString(status);
        parcel.writeString(businessName);
        parcel.writeString(vendorsName);
        parcel.writeString(loginId);
        // vendorsCareno comes last both here and in the constructor, so any new field must go at
        // the same position in both.
        parcel.writeString(vendorsCareno);
    }
}
