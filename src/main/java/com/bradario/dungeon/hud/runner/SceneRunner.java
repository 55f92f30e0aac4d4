package com.bradario.dungeon.hud.runner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Sets a map scene going: each of its actors blinks, a little after the one before.
 */
public class SceneRunner {
    private static float step = 0.2f, blink = 0.5f;
    private Group scene;

    public SceneRunner(Group scene) {
        this.scene = scene;
    }

    /**
     * Starts the blinking over, every actor fully shown.
     */
    public void start() {
        SnapshotArray<Actor> actors = scene.getChildren();
        for (int i = 0; i < actors.size; i++) {
            Actor actor = actors.get(i);
            actor.clearActions();
            actor.getColor().a = 1;
            actor.addAction(Actions.sequence(Actions.delay(i * step),
                    Actions.forever(Actions.sequence(Actions.fadeOut(blink), Actions.fadeIn(blink)))));
        }
    }

    /**
     * After the app comes back the blinking starts over, in step again.
     */
    public void resume() {
        start();
    }
}
