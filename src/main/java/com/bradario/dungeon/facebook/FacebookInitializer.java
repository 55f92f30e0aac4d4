package com.bradario.dungeon.facebook;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import java.util.UUID;

public class FacebookInitializer {
    private Activity activity;
    private AppEventsLogger facebookClient;

    public void init(Activity activity) {
        this.activity = activity;
        // A null or empty value from AppEventsLogger.getUserID() is replaced by passing a fresh
        // random UUID string to AppEventsLogger.setUserID.
        facebookClient = AppEventsLogger.newLogger(activity);

        String fbAnonId = AppEventsLogger.getUserID();
        if (fbAnonId == null || fbAnonId.isEmpty()) {
            // No id stored yet: assign a random one
            String randomId = UUID.randomUUID().toString();
            AppEventsLogger.setUserID(randomId);
        }
    }
}
