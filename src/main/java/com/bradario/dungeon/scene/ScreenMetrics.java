package com.bradario.dungeon.scene;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The world stage, over the game's fixed world size. The statics give its centre and origin.
 */
public class ScreenMetrics extends Stage {
    public static float worldWidth = 1280, worldHeight = 720;
    public static float originX = 0, originY = 0;
    public static float centerX = originX + worldWidth / 2, centerY = originY + worldHeight / 2;

    public ScreenMetrics() {
        super(new FitViewport(worldWidth, worldHeight));
    }
}
