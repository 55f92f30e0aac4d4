package com.bradario.dungeon.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class StageSetup {
    /**
     * Makes the stage the one that receives input.
     */
    public static void setInput(Stage stage) {
        Gdx.input.setInputProcessor(stage);
    }
}
