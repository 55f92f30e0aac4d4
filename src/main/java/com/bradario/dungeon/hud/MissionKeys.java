/*
 * Holds one shared string key constant for missions.
 */
package com.bradario.dungeon.hud;

public class MissionKeys {
    public static String openMissionsKey = "open_missions";
}
