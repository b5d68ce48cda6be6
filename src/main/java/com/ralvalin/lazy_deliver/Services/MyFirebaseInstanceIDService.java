package com.ralvalin.lazy_deliver.Services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.aa;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    /**
     * The value stored is the new token s that the host hands in.
     */
    @Override
    public final void a(String s) {
        Log.d(TAG ,"Refreshed token");
        super.a(s);
        String token = null;
        FirebaseInstanceId instanceID = FirebaseInstanceId.a();
        aa iid = instanceID.e();
        if (instanceID.a(iid)) {
            instanceID.c();
        }
        token = s;



        //Storing the token to preferences
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("fcm_regId", token);
        // commit() writes synchronously and returns only after the write, unlike apply().
        editor.commit();
        Log.e(TAG,"sendRegistrationToServer");
    }
}
