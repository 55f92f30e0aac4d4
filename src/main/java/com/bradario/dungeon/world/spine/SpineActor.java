package com.bradario.dungeon.world.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.physics.BodyPart;
import com.bradario.dungeon.physics.RagdollGroup;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A Spine skeleton at the actor's position with a ragdoll of its parts. While the ragdoll is
 * static its bodies follow the bones; once it is dynamic the bones follow the bodies. Placed on
 * the world stage, not inside a moved group, since the bodies live in stage coordinates.
 */
public class SpineActor extends Actor {
    /**
     * Ragdoll parts collide only with bodies in groundCategory, and only once dynamic.
     */
    public static short partCategory = 1, groundCategory = 2;
    private static SkeletonRenderer renderer = new SkeletonRenderer();
    private Skeleton skeleton;
    private RagdollGroup ragdoll;
    private Vector2 tmp = new Vector2();

    public SpineActor(String skeletonJsonPath) {
        skeleton = new Skeleton(Assets.getSkeleton(skeletonJsonPath));
        ragdoll = new RagdollGroup(skeletonJsonPath, skeleton, false,
                partCategory, (short) 0, partCategory, groundCategory);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
        ragdoll.update();
        Array<BodyPart> parts = ragdoll.getParts();
        if (parts.size > 0 && parts.first().body.getType() != BodyDef.BodyType.DynamicBody) {
            ragdoll.syncParts(true);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch, skeleton);
    }

    /**
     * Hits anywhere inside the ragdoll's bounds.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() != Touchable.enabled) return null;
        localToStageCoordinates(tmp.set(x, y));
        return ragdoll.getBounds().contains(tmp) ? this : null;
    }

    public Array<BodyPart> getBodyParts() {
        return ragdoll.getParts();
    }

    public RagdollGroup getRagdoll() {
        return ragdoll;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }
}
