package com.google.firebase.iid;

/**
 * STAND-IN for Firebase's instance id (a cloud service that can't be had here): it holds the last
 * token the messaging service was handed.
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

    /** Keeps a token the host has issued. */
    public void b(String value) {
        token = new aa(value);
    }
}
