package com.bradario.dungeon.hud.scenes;

public class SceneNames {
    /**
     * The map scene a new profile starts on.
     */
    public static final String DEFAULT_SCENE = "map";
}
