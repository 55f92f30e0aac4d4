package com.bradario.dungeon.hud.prefs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SerializationException;

import java.io.IOException;

/**
 * Typed settings saved as one object under PrefKeys.PREFS in Wallet's JSON. Values are kept as
 * JsonValues, so a value read back converts to the type it is asked for (a whole float saved as
 * 1 still reads as 1f) and a string keeps its exact text.
 */
public class Prefs {
    private ObjectMap<String, JsonValue> values = new ObjectMap<>();

    public boolean get(String key, boolean defaultValue) {
        JsonValue value = values.get(key);
        return value == null ? defaultValue : value.asBoolean();
    }

    public float get(String key, float defaultValue) {
        JsonValue value = values.get(key);
        return value == null ? defaultValue : value.asFloat();
    }

    public int get(String key, int defaultValue) {
        JsonValue value = values.get(key);
        return value == null ? defaultValue : value.asInt();
    }

    public long get(String key, long defaultValue) {
        JsonValue value = values.get(key);
        return value == null ? defaultValue : value.asLong();
    }

    public String get(String key, String defaultValue) {
        JsonValue value = values.get(key);
        return value == null ? defaultValue : value.asString();
    }

    public void put(String key, boolean value) {
        values.put(key, new JsonValue(value));
    }

    public void put(String key, float value) {
        values.put(key, new JsonValue(value));
    }

    public void put(String key, int value) {
        values.put(key, new JsonValue(value));
    }

    public void put(String key, long value) {
        values.put(key, new JsonValue(value));
    }

    public void put(String key, String value) {
        values.put(key, new JsonValue(value));
    }

    /**
     * Writes the values as plain JSON (strings always quoted) inside the object being written.
     */
    public void write(Json json) {
        json.writeObjectStart(PrefKeys.PREFS);
        try {
            for (ObjectMap.Entry<String, JsonValue> entry : values) {
                json.getWriter().json(entry.key, entry.value.prettyPrint(JsonWriter.OutputType.json, 0));
            }
        } catch (IOException e) {
            throw new SerializationException(e);
        }
        json.writeObjectEnd();
    }

    /**
     * Takes the values under PrefKeys.PREFS of the whole object; other keys stay as they are.
     */
    public void read(Json json, JsonValue jsonData) {
        JsonValue section = jsonData.get(PrefKeys.PREFS);
        if (section != null) {
            for (JsonValue value = section.child; value != null; value = value.next) {
                values.put(value.name, value);
            }
        }
    }
}
