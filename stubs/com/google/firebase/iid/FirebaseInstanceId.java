package com.google.firebase.iid;

/**
 * STAND-IN for Firebase's instance id (a cloud service that can't be had here): it holds a record
 * once the messaging service has been handed a token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private aa token;

    /** The shared instance. */
    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    /** The stored token record, or null before any token was handed in. */
    public aa e() {
        return token;
    }

    /** Whether the record has to be fetched again: only when there is none. */
    public boolean a(aa record) {
        return record == null;
    }

    /** Asks for a new token. There is no cloud to ask here: tokens come in through the service. */
    public void c() {
    }

    /** Records that the host has issued a token. */
    public void b() {
        token = new aa();
    }
}
