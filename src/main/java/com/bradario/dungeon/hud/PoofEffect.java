/*
 * Pooled one-shot Spine effect played at a point and dropped when its animation completes. spawn
 * takes an instance from the pool or builds one, and initialize loads the skeleton, centers it on
 * the point, starts the animation and registers the completion listener before the effect is added
 * to the shared stage. The completion callback calls remove. release unregisters the listener
 * before returning the instance to the pool, so the next initialize does not add a second copy.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.common.Effect;
import com.bradario.dungeon.common.ObjectPool;
import com.esotericsoftware.spine.AnimationState;

public class PoofEffect extends Effect implements ObjectPool.Poolable {
    private String animationName = "fx";
    private String effectName = AssetPaths.fxDir + "poof";

    /**
     * Created once per instance so the very same listener object can be added in initialize and
     * removed in release across reuses.
     */
    private AnimationState.AnimationStateListener completionListener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void complete(AnimationState.TrackEntry event) {
            PoofEffect.this.remove();
        }
    };

    @Override
    public void reset() {
    }

    private void initialize(float x, float y) {
        loadSkeleton(effectName);
        // Align.center makes x and y the middle of the effect rather than its bottom-left corner.
        setPosition(x, y, Align.center);
        setAnimation(animationName, false);
        getState().addListener(completionListener);
    }

    @Override
    protected void release() {
        getState().removeListener(completionListener);
        ObjectPool.free(PoofEffect.class, this);
    }

    public static PoofEffect spawn(float x, float y) {
        PoofEffect poof = (PoofEffect) ObjectPool.obtain(PoofEffect.class);
        if (poof == null) {
            poof = new PoofEffect();
        }
        poof.initialize(x, y);
        Config.instance.stage.addActor(poof);
        return poof;
    }
}
