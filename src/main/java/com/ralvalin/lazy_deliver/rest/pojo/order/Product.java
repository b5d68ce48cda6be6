/*
 * Holds one order record from the REST layer and carries it between Android components. Gson fills
 * each field from the JSON key named in its SerializedName annotation. The Parcelable members
 * flatten the record, including its nested Item list, into a Parcel and rebuild it. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same sequence. CREATOR is how Android reaches that constructor. Every value except
 * totalAmount is kept as raw text, so callers parse amounts, flags and timestamps themselves.
 */
package com.ralvalin.lazy_deliver.rest.pojo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field carries Expose, so a Gson instance built to skip fields without that annotation
 * still reads and writes all of them. Gson matches the key strings case-sensitively. The only
 * constructor takes a Parcel, so code that is not unmarshalling gets instances through Gson, not
 * through new.
 */
public class Product implements Parcelable {

    @SerializedName(value = "sale_id")
    @Expose
    private String saleId;
    @SerializedName(value = "user_id")
    @Expose
    private String userId;
    @SerializedName(value = "on_date")
    @Expose
    private String onDate;
    @SerializedName(value = "delivery_time_from")
    @Expose
    private String deliveryTimeFrom;
    @SerializedName(value = "delivery_time_to")
    @Expose
    private String deliveryTimeTo;
    @SerializedName(value = "status")
    @Expose
    private String status;
    @SerializedName(value = "note")
    @Expose
    private String note;
    @SerializedName(value = "is_paid")
    @Expose
    private String isPaid;
    @SerializedName(value = "amount")
    @Expose
    private String amount;
    @SerializedName(value = "mmoney")
    @Expose
    private String mmoney;
    @SerializedName(value = "mrupee")
    @Expose
    private String mrupee;
    @SerializedName(value = "coupan_amount")
    @Expose
    private String  coupanAmount;
    /**
     * This is the only numeric field. A JSON value that cannot be read as an int makes Gson fail
     * the whole parse, not just this field. A missing key leaves it at 0. The Parcel methods move
     * it with readInt and writeInt, not readString.
     */
    @SerializedName(value = "total_amount")
    @Expose
    private int totalAmount;
    @SerializedName(value = "total_rewards")
    @Expose
    private String totalRewards;
    @SerializedName(value = "total_kg")
    @Expose
    private String totalKg;
    @SerializedName(value = "total_items")
    @Expose
    private String totalItems;
    /**
     * This field binds the key vendorid, while vendorId further down binds vendor_id. They are
     * independent, so a response may fill either, both or neither, and callers must pick the one
     * the server actually sends.
     */
    @SerializedName(value = "vendorid")
    @Expose
    private String vendorid;
    @SerializedName(value = "delivery_address")
    @Expose
    private String deliveryAddress;
    @SerializedName(value = "location_id")
    @Expose
    private String locationId;
    @SerializedName(value = "delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName(value = "new_store_id")
    @Expose
    private String newStoreId;
    @SerializedName(value = "assign_to")
    @Expose
    private String assignTo;
    @SerializedName(value = "payment_method")
    @Expose
    private String paymentMethod;
    /**
     * This field binds the lowercase key orderdatetime, and orderDatetime below binds the
     * camel-case key. Because Gson matches case exactly, the two fill separately.
     */
    @SerializedName(value = "orderdatetime")
    @Expose
    private String orderdatetime;
    @SerializedName(value = "vendor_id")
    @Expose
    private String vendorId;
    @SerializedName(value = "suggestions")
    @Expose
    private String suggestions;
    @SerializedName(value = "delivered_datetime")
    @Expose
    private String deliveredDatetime;
    @SerializedName(value = "order_status_cancel")
    @Expose
    private String orderStatusCancel;
    /**
     * Like the neighbouring status fields, this is an unparsed string. Any status codes in it are
     * interpreted by the caller, not here.
     */
    @SerializedName(value = "order_status_chenge")
    @Expose
    private String orderStatusChenge;
    @SerializedName(value = "order_status_usercancel")
    @Expose
    private String orderStatusUsercancel;
    @SerializedName(value = "orderDatetime")
    @Expose
    private String orderDatetime;
    @SerializedName(value = "state_id")
    @Expose
    private String stateId;
    @SerializedName(value = "city_id")
    @Expose
    private String cityId;
    @SerializedName(value = "socity_name")
    @Expose
    private String socityName;
    @SerializedName(value = "pincode")
    @Expose
    private String pincode;
    /**
     * This binds the key statust, which is separate from status above. Reading one never reflects
     * the other.
     */
    @SerializedName(value = "statust")
    @Expose
    private String statust;
    @SerializedName(value = "house_no")
    @Expose
    private String houseNo;
    @SerializedName(value = "landmark")
    @Expose
    private String landmark;
    @SerializedName(value = "receiver_name")
    @Expose
    private String receiverName;
    @SerializedName(value = "receiver_mobile")
    @Expose
    private String receiverMobile;
    @SerializedName(value = "store_id")
    @Expose
    private String storeId;
    @SerializedName(value = "address_type")
    @Expose
    private String addressType;
    @SerializedName(value = "transaction_id")
    @Expose
    private String transactionId;
    /**
     * The JSON key is capitalised, so only a response that uses Pay with a capital P fills this
     * field.
     */
    @SerializedName(value = "Pay")
    @Expose
    private String pay;
    @SerializedName(value = "business_name")
    @Expose
    private String businessName;
    @SerializedName(value = "vendors_name")
    @Expose
    private String vendorsName;
    @SerializedName(value = "vendors_mobile")
    @Expose
    private String vendorsMobile;
    @SerializedName(value = "vendor_actual")
    @Expose
    private String vendorActual;
    @SerializedName(value = "vendor_map")
    @Expose
    private String vendor_map;
    /**
     * The list stays null when the key is absent from the JSON, so callers must handle null as
     * well as an empty list. Its elements are rebuilt through Item.CREATOR during unmarshalling,
     * so Item has to be Parcelable.
     */
    @SerializedName(value = "item")
    @Expose
    private List<Item> item = null;

    /**
     * Each read consumes the next value in the order writeToParcel produced it. Suppose a field
     * were added to writeToParcel after amount but not here. Then mmoney would receive that
     * field's value, every later field would shift by one, and the readInt for totalAmount would
     * land on string data.
     */
    protected Product(Parcel in) {
        saleId = in.readString();
        userId = in.readString();
        onDate = in.readString();
        deliveryTimeFrom = in.readString();
        deliveryTimeTo = in.readString();
        status = in.readString();
        note = in.readString();
        isPaid = in.readString();
        amount = in.readString();
        mmoney = in.readString();
        mrupee = in.readString();
        coupanAmount = in.readString();
        // This matches the writeInt for totalAmount, the thirteenth value written. Changing the
        // field to a String would require changing both sides together.
        totalAmount = in.readInt();
        totalRewards = in.readString();
        totalKg = in.readString();
        totalItems = in.readString();
        vendorid = in.readString();
        deliveryAddress = in.readString();
        locationId = in.readString();
        deliveryCharge = in.readString();
        newStoreId = in.readString();
        assignTo = in.readString();
        paymentMethod = in.readString();
        orderdatetime = in.readString();
        vendorId = in.readString();
        suggestions = in.readString();
        deliveredDatetime = in.readString();
        orderStatusCancel = in.readString();
        orderStatusChenge = in.readString();
        orderStatusUsercancel = in.readString();
        orderDatetime = in.readString();
        stateId = in.readString();
        cityId = in.readString();
        socityName = in.readString();
        pincode = in.readString();
        statust = in.readString();
        houseNo = in.readString();
        landmark = in.readString();
        receiverName = in.readString();
        receiverMobile = in.readString();
        storeId = in.readString();
        addressType = in.readString();
        transactionId = in.readString();
        pay = in.readString();
        businessName = in.readString();
        vendorsName = in.readString();
        vendorsMobile = in.readString();
        vendorActual = in.readString();
        vendor_map = in.readString();
        // This is the last value on the Parcel, matching writeTypedList. A list written as null
        // comes back as null, and an empty list comes back empty, so the distinction survives the
        // round trip.
        item = in.createTypedArrayList(Item.CREATOR);
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when it unmarshals
     * a Product, so it must not be renamed or made non-static.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            // All decoding is delegated to the Parcel constructor, which reads every field in
            // writeToParcel's order.
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            // Android uses this to size typed arrays of Products. The slots start as null and are
            // filled later by createFromParcel.
            return new Product[size];
        }
    };

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public String getDeliveryTimeFrom() {
        return deliveryTimeFrom;
    }

    public void setDeliveryTimeFrom(String deliveryTimeFrom) {
        this.deliveryTimeFrom = deliveryTimeFrom;
    }

    public String getDeliveryTimeTo() {
        return deliveryTimeTo;
    }

    public void setDeliveryTimeTo(String deliveryTimeTo) {
        this.deliveryTimeTo = deliveryTimeTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMmoney() {
        return mmoney;
    }

    public void setMmoney(String mmoney) {
        this.mmoney = mmoney;
    }

    public String getMrupee() {
        return mrupee;
    }

    public void setMrupee(String mrupee) {
        this.mrupee = mrupee;
    }

    public String getCoupanAmount() {
        return coupanAmount;
    }

    public void setCoupanAmount(String coupanAmount) {
        this.coupanAmount = coupanAmount;
    }

    /**
     * This returns the parsed int, or 0 if the JSON did not supply the key.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    /**
     * Nothing validates the value, so negative amounts are stored and parcelled unchanged.
     */
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalRewards() {
        return totalRewards;
    }

    public void setTotalRewards(String totalRewards) {
        this.totalRewards = totalRewards;
    }

    public String getTotalKg() {
        return totalKg;
    }

    public void setTotalKg(String totalKg) {
        this.totalKg = totalKg;
    }

    public String getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
    }

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getNewStoreId() {
        return newStoreId;
    }

    public void setNewStoreId(String newStoreId) {
        this.newStoreId = newStoreId;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * This returns the value of the lowercase orderdatetime key, not the camel-case one served by
     * getOrderDatetime.
     */
    public String getOrderdatetime() {
        return orderdatetime;
    }

    public void setOrderdatetime(String orderdatetime) {
        this.orderdatetime = orderdatetime;
    }

    /**
     * This returns the vendor_id key's value, which is distinct from getVendorid.
     */
    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public String getDeliveredDatetime() {
        return deliveredDatetime;
    }

    public void setDeliveredDatetime(String deliveredDatetime) {
        this.deliveredDatetime = deliveredDatetime;
    }

    public String getOrderStatusCancel() {
        return orderStatusCancel;
    }

    public void setOrderStatusCancel(String orderStatusCancel) {
        this.orderStatusCancel = orderStatusCancel;
    }

    public String getOrderStatusChenge() {
        return orderStatusChenge;
    }

    public void setOrderStatusChenge(String orderStatusChenge) {
        this.orderStatusChenge = orderStatusChenge;
    }

    public String getOrderStatusUsercancel() {
        return orderStatusUsercancel;
    }

    public void setOrderStatusUsercancel(String orderStatusUsercancel) {
        this.orderStatusUsercancel = orderStatusUsercancel;
    }

    /**
     * This returns the camel-case orderDatetime key's value, independent of getOrderdatetime
     * above.
     */
    public String getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(String orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSocityName() {
        return socityName;
    }

    public void setSocityName(String socityName) {
        this.socityName = socityName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * This returns the statust key's value, which getStatus does not cover.
     */
    public String getStatust() {
        return statust;
    }

    public void setStatust(String statust) {
        this.statust = statust;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getVendorsName() {
        return vendorsName;
    }

    public void setVendorsName(String vendorsName) {
        this.vendorsName = vendorsName;
    }

    public String getVendorsMobile() {
        return vendorsMobile;
    }

    public void setVendorsMobile(String vendorsMobile) {
        this.vendorsMobile = vendorsMobile;
    }

    public String getVendorActual() {
        return vendorActual;
    }

    public void setVendorActual(String vendorActual) {
        this.vendorActual = vendorActual;
    }

    public String getVendor_map() {
        return vendor_map;
    }

    public void setVendor_map(String vendor_map) {
        this.vendor_map = vendor_map;
    }

    /**
     * The stored list reference is returned directly, so changes a caller makes to it are seen by
     * this Product and by a later writeToParcel.
     */
    public List<Item> getItem() {
        return item;
    }

    /**
     * The reference is stored as given, not copied. Passing null is allowed, and writeToParcel
     * then writes a null list marker.
     */
    public void setItem(List<Item> item) {
        this.item = item;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors; every field is a
     * string, an int or a list of Items.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(saleId);
        dest.writeString(userId);
        dest.writeString(onDate);
        dest.writeString(deliveryTimeFrom);
        dest.writeString(deliveryTimeTo);
        dest.writeString(status);
        dest.writeString(note);
        dest.writeString(isPaid);
        dest.writeString(amount);
        dest.writeString(mmoney);
        dest.writeString(mrupee);
        dest.writeString(coupanAmount);
        // This is written as an int at this exact position. The constructor's readInt must stay
        // between its reads of coupanAmount and totalRewards.
        dest.writeInt(totalAmount);
        dest.writeString(totalRewards);
        dest.writeString(totalKg);
        dest.writeString(totalItems);
        dest.writeString(vendorid);
        dest.writeString(deliveryAddress);
        dest.writeString(locationId);
        dest.writeString(deliveryCharge);
        dest.writeString(newStoreId);
        dest.writeString(assignTo);
        dest.writeString(paymentMethod);
        dest.writeString(orderdatetime);
        dest.writeString(vendorId);
        dest.writeString(suggestions);
        dest.writeString(deliveredDatetime);
        dest.writeString(orderStatusCancel);
        dest.writeString(orderStatusChenge);
        dest.writeString(orderStatusUsercancel);
        dest.writeString(orderDatetime);
        dest.writeString(stateId);
        dest.writeString(cityId);
        dest.writeString(socityName);
        dest.writeString(pincode);
        dest.writeString(statust);
        dest.writeString(houseNo);
        dest.writeString(landmark);
        dest.writeString(receiverName);
        dest.writeString(receiverMobile);
        dest.writeString(storeId);
        dest.writeString(addressType);
        dest.writeString(transactionId);
        dest.writeString(pay);
        dest.writeString(businessName);
        dest.writeString(vendorsName);
        dest.writeString(vendorsMobile);
        dest.writeString(vendorActual);
        dest.writeString(vendor_map);
        // The list is written as its size followed by each Item's own parcel data, or as a null
        // marker when item is null. It must stay last to match the final createTypedArrayList in
        // the constructor.
        dest.writeTypedList(item);
    }

}
