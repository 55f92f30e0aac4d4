/*
 * Hosts a Level actor on uiStage, with a SceneRunner driving level.scene. show builds and starts
 * both, routes input, starts the music, and opens the missions panel when the level name contains
 * the missions key. hide destroys the level, clears the stages and saves the wallet. resume is
 * forwarded to the runner.
 */
package com.bradario.dungeon.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.EventBus;
import com.bradario.dungeon.core.StageSetup;
import com.bradario.dungeon.hud.AssetPaths;
import com.bradario.dungeon.hud.MissionKeys;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.level.Level;
import com.bradario.dungeon.hud.runner.SceneRunner;
import com.bradario.dungeon.hud.save.SaveManager;

public class StageScreen extends ScreenAdapter {

    private Level level;
    private String levelName;
    private SceneRunner levelRunner;

    public StageScreen(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public void show() {
        level = new Level();
        levelRunner = new SceneRunner(level.scene);
        levelRunner.start();

        Config.instance.uiStage.addActor(level);
        StageSetup.setInput(Config.instance.uiStage);
        EventBus.get().playMusic(AssetPaths.forestBirdsMusic);

        // Substring match, so any level name containing the key opens the missions panel.
        if (levelName.contains(MissionKeys.openMissionsKey)) {
            level.hudLayer.missions.open();
        }
    }

    @Override
    public void hide() {
        level.destroy();
        Config.instance.clearStages();

        SaveManager.get().save(Wallet.serialize());
    }

    @Override
    public void resume() {
        // levelRunner is set only in show, so this relies on show having run first.
        levelRunner.resume();
    }
}
