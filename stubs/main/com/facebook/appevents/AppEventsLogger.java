// Stands in for the Facebook SDK's AppEventsLogger: the app's logger and its stored user id.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

/** The user id lives in the app's preferences, as the SDK keeps it. */
public class AppEventsLogger {
    private static SharedPreferences prefs;

    public static AppEventsLogger newLogger(Context context) {
        prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        return new AppEventsLogger();
    }

    /** The stored user id, or null. */
    public static String getUserID() {
        return prefs.getString("userID", null);
    }

    /** Stores the user id. */
    public static void setUserID(String userId) {
        prefs.edit().putString("userID", userId).apply();
    }
}
