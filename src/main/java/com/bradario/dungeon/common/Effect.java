package com.bradario.dungeon.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bradario.dungeon.core.Assets;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * An actor showing a Spine skeleton at its position, played by its own AnimationState.
 */
public class Effect extends Actor {
    private static SkeletonRenderer renderer = new SkeletonRenderer();
    private Skeleton skeleton;
    private AnimationState state;

    /**
     * The path has no ".json"; each call builds a fresh skeleton and state.
     */
    public void loadSkeleton(String path) {
        SkeletonData data = Assets.getSkeleton(path + ".json");
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
        state.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                onFinished();
            }
        });
    }

    public void setAnimation(String name, boolean loop) {
        state.setAnimation(0, name, loop);
    }

    public AnimationState getState() {
        return state;
    }

    /**
     * Called each time the animation completes.
     */
    public void onFinished() {
    }

    /**
     * Back to the setup pose with no animation playing.
     */
    public void reset() {
        state.clearTracks();
        skeleton.setToSetupPose();
    }

    /**
     * Runs when the effect leaves its parent.
     */
    protected void release() {
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) release();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch, skeleton);
    }
}
