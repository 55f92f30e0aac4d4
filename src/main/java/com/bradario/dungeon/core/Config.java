package com.bradario.dungeon.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.bradario.dungeon.physics.PhysicsWorld;
import com.bradario.dungeon.scene.ScreenMetrics;

/**
 * The running game's shared scene: the world stage with its effects group, the UI stage, the
 * default font and the shape renderer. Game builds it once in create().
 */
public class Config {
    public static Config instance;
    public static boolean debug = false;
    public static boolean debugRender = false;

    public ScreenMetrics stage = new ScreenMetrics();
    public Stage uiStage = new Stage(new FitViewport(ScreenMetrics.worldWidth, ScreenMetrics.worldHeight));
    public Group worldGroup = new Group();
    public BitmapFont font = new BitmapFont();
    public ShapeRenderer shapes = new ShapeRenderer();
    private boolean paused = false;

    public Config() {
        stage.addActor(worldGroup);
    }

    /**
     * Stops the world: its stage no longer acts and physics no longer steps.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Acts the world (unless paused) and the UI, then draws both.
     */
    public void update(float delta) {
        if (!paused) {
            stage.act(delta);
            PhysicsWorld.step(delta);
        }
        uiStage.act(delta);
        stage.getViewport().apply();
        stage.draw();
        uiStage.getViewport().apply();
        uiStage.draw();
    }

    /**
     * Empties both stages; the effects group is emptied and put back on the world stage.
     */
    public void clearStages() {
        stage.clear();
        uiStage.clear();
        worldGroup.clear();
        stage.addActor(worldGroup);
    }
}
