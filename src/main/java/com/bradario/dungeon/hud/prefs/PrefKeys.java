/*
 * Shared string constants let the code that writes the profile and the code that reads it use the
 * same names; renaming one means data saved under the old name is no longer found.
 */
package com.bradario.dungeon.hud.prefs;

/**
 * The keys of Wallet's JSON: its sections, the session fields and the settings held in Prefs.
 */
public class PrefKeys {
    // sections
    public static final String PREFS = "prefs";
    /**
     * Top-level keys beside PREFS in the profile JSON.
     */
    public static final String HEALTH = "health";
    public static final String CHARACTER = "character";
    public static final String INVENTORY = "inventory";
    public static final String UPGRADES = "upgrades";
    public static final String MISSIONS = "missions";
    public static final String COINS = "coins";
    public static final String REWARDS = "rewards";

    // session
    public static final String PRIMARY_INDEX = "primaryIndex";
    public static final String SECONDARY_INDEX = "secondaryIndex";
    public static final String CURRENT_SCENE = "currentScene";
    public static final String ITEMS = "items";

    // settings
    public static final String TUTORIAL_ENABLED = "tutorialEnabled";
    public static final String CUSTOM_NAME = "customName";
    public static final String MUSIC_ENABLED = "musicEnabled";
    public static final String MUSIC_VOLUME = "musicVolume";
    public static final String SOUND_VOLUME = "soundVolume";
    public static final String ENERGY_LIMIT = "energyLimit";
    public static final String GOLD_LIMIT = "goldLimit";
    public static final String VIBRATION = "vibration";
    public static final String NOTIFICATIONS = "notifications";
    public static final String AUTO_FIRE = "autoFire";
    public static final String HINTS = "hints";
    public static final String LAST_LOGIN = "lastLogin";
    public static final String LEVEL = "level";
    public static final String MAX_SLOTS = "maxSlots";
    public static final String INTRO = "intro";
}
