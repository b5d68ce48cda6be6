package com.google.firebase.iid;

/**
 * STAND-IN for Firebase's instance id (a cloud service that can't be had here): it holds the token
 * that the messaging service was last handed.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    /** The shared instance. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The token the host last issued, or null before any. There is no cloud to ask for a missing
     * one here: tokens come in through the messaging service.
     */
    public String getToken() {
        return token;
    }

    /** Records a token that the host has issued (stand-in only). */
    public void setToken(String token) {
        this.token = token;
    }
}
