/*
 * Opens the same Game in a 1280 by 720 window and sets up none of the Android launcher's ads,
 * analytics or cloud saves.
 */
package com.bradario.dungeon;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on libGDX's desktop backend.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dungeon");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new Game(), config);
    }
}
