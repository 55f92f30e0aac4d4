/*
 * Swaps the running Game's screen, building a new StageScreen for the Wallet's current scene or a
 * new LevelScreen on each call.
 */
package com.bradario.dungeon.util;

import com.badlogic.gdx.Gdx;
import com.bradario.dungeon.Game;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.screens.LevelScreen;
import com.bradario.dungeon.screens.StageScreen;

/**
 * Switches the game between the map and the level.
 */
public class AudioControl {
    public static void showMap() {
        game().setScreen(new StageScreen(Wallet.getInstance().getCurrentScene()));
    }

    public static void startLevel() {
        game().setScreen(new LevelScreen());
    }

    private static Game game() {
        // Requires the application listener to be a Game, or the cast throws.
        return (Game) Gdx.app.getApplicationListener();
    }
}
