package com.bradario.dungeon.facebook;

import android.app.Activity;

import com.facebook.a.g;

import java.util.UUID;

public class FacebookInitializer {
    private Activity activity;
    private g facebookClient;

    public void init(Activity activity) {
        this.activity = activity;
        // A null or empty value from g.d() is replaced by passing a fresh random UUID string to
        // g.a.
        facebookClient = g.a(activity);

        String fbAnonId = g.d();
        if (fbAnonId == null || fbAnonId.isEmpty()) {
            // No id stored yet: assign a random one
            String randomId = UUID.randomUUID().toString();
            g.a(randomId);
        }
    }
}
