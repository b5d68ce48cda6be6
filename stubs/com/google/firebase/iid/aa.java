package com.google.firebase.iid;

/**
 * STAND-IN for Firebase's stored token record (see FirebaseInstanceId).
 */
public class aa {

    aa() {
    }
}
