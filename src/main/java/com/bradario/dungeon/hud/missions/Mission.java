package com.bradario.dungeon.hud.missions;

/**
 * One mission as read from data/missions.json and saved in Wallet's JSON.
 */
public class Mission {
    String id;
    MissionState state = MissionState.LOCKED;
    /**
     * Mana per second that this mission gives once it is completed.
     */
    int manaRegen;

    public String getId() { return id; }

    public MissionState getState() {
        return state;
    }
}
