package com.bradario.dungeon.hud.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps the serialized profile in libGDX Preferences, one string under one key.
 */
public class SaveManager {
    private static String preferencesName = "dungeon";
    private static String profileKey = "profile";
    private static SaveManager instance;

    public static SaveManager get() {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    private Preferences preferences() {
        return Gdx.app.getPreferences(preferencesName);
    }

    public void save(String data) {
        preferences().putString(profileKey, data).flush();
    }

    /**
     * "" when nothing is saved yet.
     */
    public String load() {
        return preferences().getString(profileKey, "");
    }
}
