package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.physics.box2d.Body;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class BodyPart {
    public Slot slot;
    public RegionAttachment attachment;
    public Body body;
    /**
     * Полигон хитбокса в пикселях.
     */
    public Polygon hitPolygon;
    /**
     * Полигон по вершинам спрайта слота в пикселях.
     * Через VertexTransform: сдвиг на (-hw, -hh), scale(1,-1), rotate, position, scale(-1,1) при отзеркаливании.
     */
    public Polygon spritePolygon;

    /**
     * Базовый pose кости слота на момент создания части — нужен чтобы откатить его через applyToSkeleton.
     */
    public float baseX, baseY, baseRotation;

    /**
     * Taken from slot.getData().getName() in the constructor; isHead is a case-sensitive substring check for
     * "head".
     */
    public String slotName;

    public boolean isHead = false;

    public static String headTag = "head";

    public BodyPart(Slot slot, RegionAttachment attachment, Body body, Polygon hitPolygon, Polygon spritePolygon) {
        this.slot = slot;
        this.attachment = attachment;
        this.body = body;
        this.hitPolygon = hitPolygon;
        this.spritePolygon = spritePolygon;
        this.slotName = slot.getData().getName();
        isHead = slotName.contains(headTag);
        // Captured once at construction, while RagdollGroup is still building parts.
        captureBase();
    }


    public float getHitX() {
        return hitPolygon.getX();
    }

    public float getHitY() {
        return hitPolygon.getY();
    }

    private void captureBase() {
        Bone bone = slot.getBone();
        this.baseX = bone.getX();
        this.baseY = bone.getY();
        this.baseRotation = bone.getRotation();
    }

    /**
     * Writes the captured pose back to the bone; used by applyToSkeleton.
     */
    public void restoreBase() {
        Bone bone = slot.getBone();

        bone.setPosition(baseX, baseY);
        bone.setRotation(baseRotation);
        bone.updateWorldTransform();
    }

    /**
     * Destroys the body; the body field must not be used after this.
     */
    public void destroyBody() {
        PhysicsWorld.destroyBody(body);
    }
}
