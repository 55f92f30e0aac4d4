package com.bradario.dungeon.hud.upgrades;

/**
 * The regen upgrades, saved by reflection in Wallet's JSON: how much health and stamina each
 * regen tick gives. The tick intervals are the same for every profile.
 */
public class Upgrades {
    private static float healthInterval = 3f;
    private static float staminaInterval = 2f;

    private int healthRegen = 1;
    private int staminaRegen = 1;

    public static float getHealthInterval() {
        return healthInterval;
    }

    public static float getStaminaInterval() {
        return staminaInterval;
    }

    public int getHealthRegen() {
        return healthRegen;
    }

    public int getStaminaRegen() {
        return staminaRegen;
    }
}
