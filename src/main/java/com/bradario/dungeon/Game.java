/*
 * Builds the shared scene and player profile, then shows the splash until loading completes and
 * switches to the menu. Each frame clears the screen and lets Config act and draw both stages
 * before the current screen renders.
 */
package com.bradario.dungeon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.loading.ProgressLoader;
import com.bradario.dungeon.hud.save.SaveManager;
import com.bradario.dungeon.screens.MenuScreen;
import com.bradario.dungeon.screens.SplashScreen;

/**
 * The game: loads the saved profile, shows the splash while the assets load, then the menu.
 */
public class Game extends com.badlogic.gdx.Game {
    /**
     * One static instance, so every reader and writer of the profile uses the same Json setup.
     */
    public static final Serializer serializer = new Serializer();

    /**
     * The one Json that reads and writes the player's profile.
     */
    public static class Serializer {
        private final Json json = new Json();

        public Json getJson() {
            return json;
        }
    }

    private ProgressLoader loader;

    @Override
    public void create() {
        // Must exist before SplashScreen takes its stage and before render calls update.
        Config.instance = new Config();
        Wallet.deserialize(SaveManager.get().load());
        Assets.queueAll();
        loader = new ProgressLoader();
        setScreen(new SplashScreen(Config.instance.stage, loader));
    }

    @Override
    public void render() {
        // Clearing the loader makes the switch to the menu happen only once, on the first frame
        // where progress reaches 1.
        if (loader != null && loader.getProgress() >= 1f) {
            loader = null;
            setScreen(new MenuScreen());
        }
        ScreenUtils.clear(0, 0, 0, 1);
        // The stages are drawn before super.render, so the current screen's own drawing lands on
        // top of them.
        Config.instance.update(Gdx.graphics.getDeltaTime());
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports follow the window, with their cameras recentred.
        Config.instance.stage.getViewport().update(width, height, true);
        Config.instance.uiStage.getViewport().update(width, height, true);
        super.resize(width, height);
    }
}
