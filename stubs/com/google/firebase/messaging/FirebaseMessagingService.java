package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * STAND-IN for Firebase Cloud Messaging's service (a cloud service that can't be had here). The
 * host calls onNewToken(String) when it issues a new token; FirebaseInstanceId then holds it.
 */
public class FirebaseMessagingService extends Service {

    /** New-token callback. */
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().setToken(token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
