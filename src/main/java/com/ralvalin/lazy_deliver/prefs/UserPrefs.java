/*
 * Reads the logged-in user's id and name from the app's private "lazy_del_boy_shared_pref" file.
 * The file name and keys must match the code that writes them, and a missing id comes back as "0".
 */
package com.ralvalin.lazy_deliver.prefs;

import android.content.Context;

public final class UserPrefs {


    public static String getUserId(Context context){
       return context
                .getSharedPreferences("lazy_del_boy_shared_pref",Context.MODE_PRIVATE)
                .getString("login_user_id", "0");
    }

    public static String getLoginName(Context context){
        return context
                .getSharedPreferences("lazy_del_boy_shared_pref",Context.MODE_PRIVATE)
                .getString("login_name", "");
    }

}
