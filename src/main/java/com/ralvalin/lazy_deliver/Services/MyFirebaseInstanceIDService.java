package com.ralvalin.lazy_deliver.Services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    /**
     * The value stored is the new token that the host hands in.
     */
    @Override
    public final void onNewToken(String token) {
        Log.d(TAG ,"Refreshed token");
        super.onNewToken(token);
        // reading the instance's token starts a refresh when it holds none
        FirebaseInstanceId.getInstance().getToken();



        //Storing the token to preferences
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("fcm_regId", token);
        // commit() writes synchronously and returns only after the write, unlike apply().
        editor.commit();
        Log.e(TAG,"sendRegistrationToServer");
    }
}
