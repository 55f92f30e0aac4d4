/*
 * Plays a pooled blood splash effect. obtain reuses a pooled instance or makes a new one, centers
 * it at the given point, plays one of four splash animations once and adds it to the world group.
 * When that animation completes, the listener removes the actor from the scene. release detaches
 * the listener and hands the instance back to the pool.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.common.Effect;
import com.bradario.dungeon.common.ObjectPool;
import com.esotericsoftware.spine.AnimationState;

public class BloodSplash extends Effect implements ObjectPool.Poolable {
    private Array<String> splashFrames = new Array<>(new String[]{
            "splash1",
            "splash2",
            "splash3",
            "splash4"
    });
    private String bloodRegion = AssetPaths.fxDir + "blood";
    private AnimationState.AnimationStateListener animationListener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            BloodSplash.this.remove();
        }
    };

    private void setupAt(float x, float y) {
        loadSkeleton(bloodRegion);
        setPosition(x, y, Align.center);
        // random() picks one of the four names. false makes the animation play once, so complete
        // fires at its end.
        setAnimation(splashFrames.random(), false);
        // setupAt runs on every reuse, so the listener is added again each time. release must take
        // it off, or a reused splash would carry several copies.
        getState().addListener(animationListener);
    }

    @Override
    protected void release() {
        getState().removeListener(animationListener);
        ObjectPool.free(BloodSplash.class, this);
    }

    public static BloodSplash obtain(float x, float y) {
        BloodSplash effect = (BloodSplash) ObjectPool.obtain(BloodSplash.class);
        if (effect == null) {
            effect = new BloodSplash();
        }

        effect.setupAt(x, y);
        Config.instance.worldGroup.addActor(effect);
        return effect;
    }

    @Override
    public void onFinished() {

    }
}
