package com.bradario.dungeon.hud.loading;

import com.bradario.dungeon.core.Assets;

/**
 * Steps the queued asset loading a little each frame.
 */
public class ProgressLoader {
    public void update(float delta) {
        Assets.manager.update();
    }

    /**
     * From 0 to 1; 1 once every queued asset is loaded.
     */
    public float getProgress() {
        return Assets.manager.getProgress();
    }
}
