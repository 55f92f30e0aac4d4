package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.physics.box2d.Body;
import com.esotericsoftware.c.u;

public class BodyPart {
    public u slot;
    public com.esotericsoftware.c.a.h attachment;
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
     * Taken from slot.a().a() in the constructor; isHead is a case-sensitive substring check for
     * "head".
     */
    public String slotName;

    public boolean isHead = false;

    public static String headTag = "head";

    public BodyPart(u slot, com.esotericsoftware.c.a.h attachment, Body body, Polygon hitPolygon, Polygon spritePolygon) {
        this.slot = slot;
        this.attachment = attachment;
        this.body = body;
        this.hitPolygon = hitPolygon;
        this.spritePolygon = spritePolygon;
        this.slotName = slot.a().a();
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
        com.esotericsoftware.c.e bone = slot.b();
        this.baseX = bone.g();
        this.baseY = bone.h();
        this.baseRotation = bone.i();
    }

    /**
     * Writes the captured pose back to the bone; used by applyToSkeleton.
     */
    public void restoreBase() {
        com.esotericsoftware.c.e bone = slot.b();

        bone.a(baseX, baseY);
        bone.a(baseRotation);
        bone.b();
    }

    /**
     * Destroys the body; the body field must not be used after this.
     */
    public void syncBody() {
        PhysicsWorld.destroyBody(body);
    }
}
