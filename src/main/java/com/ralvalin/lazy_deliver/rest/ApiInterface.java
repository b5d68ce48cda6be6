/*
 * Declares the app's Retrofit endpoints, each a POST whose path is resolved against the base URL
 * set in RetrofitClient. Most send form-encoded fields led by a "key" field, uploadSign sends
 * multipart parts, and updateFcm sends a field map built by the caller. The Gson converter parses
 * each reply into the pojo named in its Call type, and no request goes out until the caller
 * executes or enqueues the returned Call.
 */
package com.ralvalin.lazy_deliver.rest;

import com.ralvalin.lazy_deliver.ApiMessage;
import com.ralvalin.lazy_deliver.rest.pojo.DModel;
import com.ralvalin.lazy_deliver.rest.pojo.DefaultModel;
import com.ralvalin.lazy_deliver.rest.pojo.login.LoginResponse;
import com.ralvalin.lazy_deliver.rest.pojo.order.OrderResponse;
import com.ralvalin.lazy_deliver.rest.pojo.report.ReportResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {




    @FormUrlEncoded
    @POST("delivery_boy_login")
    Call<LoginResponse> doLogin(@Field("key")String KEY,
                                @Field("username")String mobile,
                                @Field("password")String password);

    /**
     * The three order-list calls share this shape: the id goes out under the field name "id", and
     * page goes out as a plain integer, with paging handled by the server.
     */
    @FormUrlEncoded
    @POST("delivery_boy_order")
    Call<OrderResponse> getPickedUpOrder(@Field("key")String KEY,
                                         @Field("id")String manager_id,
                                         @Field("page")int page);



    @FormUrlEncoded
    @POST("delivery_boy_order_confirm")
    Call<OrderResponse> getConfirmedOrder(@Field("key")String KEY,
                                          @Field("id")String manager_id,
                                          @Field("page")int page);


    @FormUrlEncoded
    @POST("delivery_boy_order_complete")
    Call<OrderResponse> getCompletedOrder(@Field("key")String KEY,
                                          @Field("id")String manager_id,
                                          @Field("page")int page);

    /**
     * The reply type is DModel, which reads a "response" flag and an order id, not the "responce"
     * flag that the other models read.
     */
    @FormUrlEncoded
    @POST("order_picked")
    Call<DModel> markPickupOrder(@Field("key")String KEY,
                                 @Field("order_id")String order_id,
                                 @Field("deliveryboyId")String deliveryboyId);



    /**
     * The date travels under the field DateInYmd exactly as the caller's string; nothing here
     * formats it.
     */
    @FormUrlEncoded
    @POST("deliveryboyDataCOD")
    Call<ReportResponse> getReportToday(@Field("key")String KEY,
                                        @Field("deliveryboyId")String deliveryboyId,
                                        @Field("DateInYmd")String date_time);




    /**
     * Key and id must be wrapped as RequestBody parts. The signature part has no name in its
     * annotation, so Retrofit requires the MultipartBody.Part to carry its own form-data name.
     */
    @Multipart
    @POST("mark_delivered2")
    Call<DefaultModel> uploadSign(@Part("key")RequestBody KEY,
                                  @Part("id")RequestBody item_id,
                                  @Part MultipartBody.Part signature);


    /**
     * Nothing is added to the map here, so it must hold every field the endpoint expects,
     * including the key; Retrofit rejects a null map or null entries.
     */
    @FormUrlEncoded
    @POST("dBoyRegister_fcm")
    Call<DefaultModel> updateFcm(@FieldMap Map<String,String> fields);



    /**
     * Both password fields are sent as given; nothing here checks that they match.
     */
    @FormUrlEncoded
    @POST("dboyChangePass")
    Call<ApiMessage> getChangePass(@Field("key")String KEY,
                                 @Field("user_id")String user_id,
                                 @Field("password")String password,
                                 @Field("confirmpass")String confirmpass);
}
