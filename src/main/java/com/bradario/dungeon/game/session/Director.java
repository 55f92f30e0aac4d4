package com.bradario.dungeon.game.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Which level is played, and its monsters by name as the levels data file lists them.
 */
public class Director {
    public static String dataFile = "data/levels.json";
    public static Director INS = new Director();

    public int level = 0;
    public Array<String> monsters = new Array<>(), extraMonsters = new Array<>();
    /**
     * One object per level: frontRegion, width, height, monsters, extraMonsters.
     */
    JsonValue levels = new JsonReader().parse(Gdx.files.internal(dataFile));

    private Director() {
        restart();
    }

    /**
     * Takes the current level's monster lists from the data again.
     */
    public void restart() {
        JsonValue data = levels.get(level);
        monsters = new Array<>(data.get("monsters").asStringArray());
        extraMonsters = new Array<>(data.get("extraMonsters").asStringArray());
    }

    /**
     * Moves on to the next level; after the last one comes the first again.
     */
    public void next() {
        level = (level + 1) % levels.size;
        restart();
    }
}
