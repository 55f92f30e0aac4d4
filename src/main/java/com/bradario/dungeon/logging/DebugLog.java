package com.bradario.dungeon.logging;

import com.badlogic.gdx.Gdx;

public class DebugLog {
    /**
     * Joins the parts with spaces and writes one line to the application log.
     */
    public static void log(String... parts) {
        String line = String.join(" ", parts);
        if (Gdx.app != null) {
            Gdx.app.log("Dungeon", line);
        } else {
            System.out.println("Dungeon: " + line);
        }
    }
}
