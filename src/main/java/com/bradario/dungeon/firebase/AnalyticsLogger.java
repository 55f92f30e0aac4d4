/*
 * Sends an analytics event to Firebase Analytics after copying an EventParams object into an
 * Android Bundle under the given event name. The constructor gets the FirebaseAnalytics instance
 * for the activity and turns collection on, so events are recorded from the first logEvent call.
 * logEvent copies each typed map of the params into the bundle with the matching put method, one
 * type at a time.
 */
package com.bradario.dungeon.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.params.EventParams;

import java.util.Map;

public class AnalyticsLogger {
    private Activity activity;
    private FirebaseAnalytics analytics;


    public AnalyticsLogger(Activity activity) {
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Types are copied in a fixed order: CharSequences, Strings, chars, ints, longs, floats,
     * doubles, booleans. A Bundle keeps one value per key, so a key present in two maps ends up
     * with the value from the later type.
     */
    public void logEvent(String name, EventParams params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, CharSequence> e : params.getCharSequences().entrySet()) {
            bundle.putCharSequence(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : params.getStrings().entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }

        for (Map.Entry<String, Character> e : params.getChars().entrySet()) {
            // Unboxing means a null Character in the map throws a NullPointerException here, and
            // the same holds for the other primitive types below.
            bundle.putChar(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Integer> e : params.getInts().entrySet()) {
            bundle.putInt(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Long> e : params.getLongs().entrySet()) {
            bundle.putLong(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Float> e : params.getFloats().entrySet()) {
            bundle.putFloat(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Double> e : params.getDoubles().entrySet()) {
            bundle.putDouble(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Boolean> e : params.getBooleans().entrySet()) {
            bundle.putBoolean(e.getKey(), e.getValue());
        }

        analytics.logEvent(name, bundle);
    }

}
