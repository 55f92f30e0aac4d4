/*
 * Logs a level_started event that carries no parameters.
 */
package com.bradario.dungeon.hud.analytics;

import com.bradario.dungeon.logging.EventLogger;

public class Analytics {
    public static void levelStarted() {
        EventLogger.logEvent("level_started");
    }
}
