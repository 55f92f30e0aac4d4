// Stands in for the Facebook SDK's AppEventsLogger (com.facebook.a.g in the shrunk build): the app's logger and its stored user id.
package com.facebook.a;

import android.content.Context;
import android.content.SharedPreferences;

/** The user id lives in the app's preferences, as the SDK keeps it. */
public class g {
    private static SharedPreferences prefs;

    public static g a(Context context) {
        prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        return new g();
    }

    /** The stored user id, or null. */
    public static String d() {
        return prefs.getString("userID", null);
    }

    /** Stores the user id. */
    public static void a(String userId) {
        prefs.edit().putString("userID", userId).apply();
    }
}
