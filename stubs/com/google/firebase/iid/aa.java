package com.google.firebase.iid;

/**
 * STAND-IN for Firebase's stored token record (see FirebaseInstanceId).
 */
public class aa {

    private final String token;

    aa(String token) {
        this.token = token;
    }

    /** The record's token, or null when there is no record. */
    public static String a(aa record) {
        return record == null ? null : record.token;
    }
}
