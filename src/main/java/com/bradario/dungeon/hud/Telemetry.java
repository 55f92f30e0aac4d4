/*
 * Logs a level_played event with the Director's level number and its two monster lists, each
 * joined with commas.
 */
package com.bradario.dungeon.hud;

import com.bradario.dungeon.game.session.Director;
import com.bradario.dungeon.logging.EventLogger;
import com.params.EventParams;

/**
 * Reports which level is being played and its monsters.
 */
public class Telemetry {
    public static void track(Director director) {
        // Example: level 2 with monsters a and b sends level "2" and monsters "a,b".
        EventLogger.logEvent("level_played", EventParams.create()
                .put("level", String.valueOf(director.level))
                .put("monsters", director.monsters.toString(","))
                .put("extra_monsters", director.extraMonsters.toString(",")));
    }
}
