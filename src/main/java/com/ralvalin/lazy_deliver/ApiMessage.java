/*
 * Carries one text value that Gson maps to and from the JSON key "message".
 */
package com.ralvalin.lazy_deliver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ApiMessage {
    @Expose
    @SerializedName("message")
    String message;

}
