package com.bradario.dungeon.hud.transition;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.scene.ScreenMetrics;

/**
 * A black cover over the screen that fades away once, then runs what onComplete handed it.
 */
public class Transition extends Image {
    public static float duration = 0.5f;
    private boolean active = true;
    private Runnable completion;

    public Transition() {
        super(Assets.getRegion("white_pixel"));
        setColor(Color.BLACK);
        setSize(ScreenMetrics.worldWidth, ScreenMetrics.worldHeight);
        setTouchable(Touchable.disabled);
    }

    /**
     * True until the fade has played to its end.
     */
    public boolean isActive() {
        return active;
    }

    public void play() {
        addAction(Actions.sequence(Actions.fadeOut(duration), Actions.run(new Runnable() {
            @Override
            public void run() {
                active = false;
                remove();
                completion.run();
            }
        })));
    }

    public void onComplete(Runnable runnable) {
        completion = runnable;
    }
}
