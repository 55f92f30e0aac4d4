package com.bradario.dungeon.logging;

import com.bradario.dungeon.firebase.AnalyticsLogger;
import com.params.EventParams;

/**
 * Sends events to the analytics logger that AndroidLauncher hands in; elsewhere they go to
 * DebugLog.
 */
public class EventLogger {
    private static AnalyticsLogger logger;

    public static void setLogger(AnalyticsLogger analyticsLogger) {
        logger = analyticsLogger;
    }

    public static void logEvent(String name) {
        logEvent(name, EventParams.create());
    }

    public static void logEvent(String name, EventParams params) {
        if (logger != null) {
            logger.logEvent(name, params);
        } else {
            DebugLog.log("event", name, params.toString());
        }
    }
}
