package com.ralvalin.lazy_deliver;

import com.google.gson.a.c;

/**
 * Gson model for the "message" field of an API response.
 */
public final class ApiMessage {
    @com.google.gson.a.a_2
    @c(a = "message")
    String message;

}
