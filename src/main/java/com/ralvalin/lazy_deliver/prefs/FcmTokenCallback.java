/*
 * Logs the outcome of a Retrofit call that answers with a DefaultModel; neither branch throws,
 * retries or reports back to a screen.
 */
package com.ralvalin.lazy_deliver.prefs;

import android.util.Log;

import com.ralvalin.lazy_deliver.rest.pojo.DefaultModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to HomeActivity's token registration; the screen does not wait on it, so it only logs.
 */
public final class FcmTokenCallback implements Callback<DefaultModel> {

    private static final String TAG = FcmTokenCallback.class.getSimpleName();

    @Override
    public void onResponse(Call<DefaultModel> call, Response<DefaultModel> response) {
        // Success needs all three: a 2xx status, a body, and its isResponce flag true; a 200 whose
        // flag is false still lands in the error branch and logs code 200.
        if (response.isSuccessful() && response.body() != null && response.body().isResponce()) {
            Log.d(TAG, "FCM token registered");
        } else {
            Log.e(TAG, "FCM token not registered: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<DefaultModel> call, Throwable t) {
        Log.e(TAG, "FCM token not registered", t);
    }
}
