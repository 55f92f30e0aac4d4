package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.common.Effect;
import com.bradario.dungeon.common.ObjectPool;
import com.esotericsoftware.c.b;

/**
 * Pooled one-shot effect added to the game stage. Once removed it goes back to the pool.
 */
public class PoofEffect extends Effect implements ObjectPool.Poolable {
    private String animationName = "fx";
    private String effectName = AssetPaths.fxDir + "poof";

    private b.b_2 completionListener = new b.a_2() {
        @Override
        public void a(b.e event) {
            PoofEffect.this.remove();
        }
    };

    @Override
    public void reset() {
    }

    private void initialize(float x, float y) {
        setEffect(effectName);
        setPosition(x, y, Align.center);
        playAnimation(animationName, false);
        getState().a(completionListener);
    }

    @Override
    protected void onRemoved() {
        getState().b(completionListener);
        ObjectPool.free(PoofEffect.class, this);
    }

    /**
     * Reuses a pooled instance if there is one, otherwise creates one. The given point becomes the
     * effect's centre.
     */
    public static PoofEffect spawn(float x, float y) {
        PoofEffect poof = (PoofEffect) ObjectPool.obtain(PoofEffect.class);
        if (poof == null) {
            poof = new PoofEffect();
        }
        poof.initialize(x, y);
        Config.game.stage.addActor(poof);
        return poof;
    }
}
