/*
 * Holds slot indices, the item list and the current scene name that Wallet stores in its save.
 * writeSession writes four keys into the current JSON object. readSession restores each one only
 * when its key exists, so missing keys keep the defaults from the field initializers.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.bradario.dungeon.hud.scenes.SceneNames;
import com.bradario.dungeon.hud.prefs.PrefKeys;
import com.bradario.dungeon.hud.character.Item;

public class SessionData {
    public int primaryIndex = Wallet.defaultPrimarySlot;
    public int secondaryIndex = Wallet.defaultSecondarySlot;
    public Array<Item> items = new Array<>();
    public String currentScene = SceneNames.DEFAULT_SCENE;

    public void writeSession(Json json) {
        json.writeValue(PrefKeys.PRIMARY_INDEX, primaryIndex);
        json.writeValue(PrefKeys.SECONDARY_INDEX, secondaryIndex);
        json.writeValue(PrefKeys.CURRENT_SCENE, currentScene);
        // Item is passed as the element type so each entry is written, and later read, as an Item.
        json.writeValue(PrefKeys.ITEMS, items, Array.class, Item.class);
    }

    public void readSession(Json json, JsonValue jsonData) {
        // An exception while reading the item list is swallowed and leaves items as it was; the
        // indices and scene below are still read.
        try {
            if (jsonData.has(PrefKeys.ITEMS)) {
                items = json.readValue(Array.class, Item.class, jsonData.get(PrefKeys.ITEMS));
            }
        } catch (Exception e) {

        }
        if (jsonData.has(PrefKeys.PRIMARY_INDEX)) {
            primaryIndex = json.readValue(int.class, jsonData.get(PrefKeys.PRIMARY_INDEX));
        }
        if (jsonData.has(PrefKeys.SECONDARY_INDEX)) {
            secondaryIndex = json.readValue(int.class, jsonData.get(PrefKeys.SECONDARY_INDEX));
        }
        if (jsonData.has(PrefKeys.CURRENT_SCENE)) {
            currentScene = json.readValue(String.class, jsonData.get(PrefKeys.CURRENT_SCENE));
        }
    }
}
