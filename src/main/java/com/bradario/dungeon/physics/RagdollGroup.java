package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.atlas.AtlasLoader;
import com.bradario.dungeon.hud.atlas.SkeletonAtlas;
import com.bradario.dungeon.mesh.SlotVertices;
import com.bradario.dungeon.scene.HitList;
import com.bradario.dungeon.scene.VertexTransform;
import com.bradario.dungeon.util.DebugLog;
import com.esotericsoftware.c.n;
import com.esotericsoftware.c.u;

/**
 * Одна часть = слот с region-атачментом = один Body + Polygon для hit-test + Polygon для sprite-pick.
 * <p>
 * Слоты, в имени кости которых есть _nocol, пропускаются.
 * Слоты без region-атачмента пропускаются.
 */
public class RagdollGroup {


    /**
     * Matched as a substring anywhere in b().d().a() of the slot, so any name containing "_nocol"
     * is excluded.
     */
    private static String noCollideTag = "_nocol";
    /**
     * Substring match as well: every entry in the list whose d().a() contains "kick" is never
     * jointed.
     */
    private static String kickTag = "kick";

    private Vector2 tmp = new Vector2();

    private Array<BodyPart> parts = new Array<>();
    private boolean mirrored = false;
    private boolean updating = false;

    private HitList hits = new HitList();

    private short staticCategory = -1;
    private short dynamicCategory = -1;
    private short staticMask = 0;
    private short dynamicMask = 0;

    /**
     * Half-width in degrees of each joint's limit window around its axis angle.
     */
    private static float angleSlack = 50;


    private n skeleton;
    private SkeletonAtlas atlas;
    private Rectangle bounds = new Rectangle();

    /**
     * The returned group starts with static, sensor, inactive bodies; call setDynamic(true) to
     * hand the pose to physics.
     */
    public RagdollGroup(String path, n skeleton, boolean mirrored
            , short staticCategory, short staticMask, short dynamicCategory, short dynamicMask) {
        this.skeleton = skeleton;
        this.mirrored = mirrored;
        this.staticCategory = staticCategory;
        this.staticMask = staticMask;
        this.dynamicCategory = dynamicCategory;
        this.dynamicMask = dynamicMask;
        atlas = AtlasLoader.load(path);


        // Parts are built between a(mirrored) and a(false), so their shapes and base pose come
        // from that state; the skeleton is always left with a(false).
        skeleton.a(mirrored);
        skeleton.b();
        buildParts();

        skeleton.a(false);
    }

    /**
     * Only slots whose e() is a com.esotericsoftware.c.a.h and whose b().d().a() lacks
     * noCollideTag get a body.
     */
    private boolean isColliderSlot(u slot) {
        return slot.e() instanceof com.esotericsoftware.c.a.h
                && !slot.b().d().a().contains(noCollideTag);
    }

    private void buildParts() {
        // Keyed by slot.b(); if two collider slots share one, both stay in parts but only the
        // later one is reachable here and gets joints.
        ObjectMap<com.esotericsoftware.c.e, BodyPart> byBone = new ObjectMap<>();
        Array<u> slots = skeleton.f();

        for (int i = 0; i < slots.size; i++) {
            u slot = slots.get(i);
            if (!isColliderSlot(slot)) continue;

            com.esotericsoftware.c.a.h attachment = (com.esotericsoftware.c.a.h) slot.e();
            BodyPart part = createPart(i, slot, attachment);
            parts.add(part);
            byBone.put(slot.b(), part);
        }

        // Bodies must sit at the current pose before joints are made, since each joint anchors at
        // a body position.
        syncParts(true);

        // Соединяем шарнирами части дочерних костей (кроме "kick") с частью родительской кости
        for (ObjectMap.Entry<com.esotericsoftware.c.e, BodyPart> pe : byBone) {
            BodyPart child = pe.value;
            Array<com.esotericsoftware.c.e> bones = child.slot.b().f();
            for (int i = 0; i < bones.size; i++) {
                com.esotericsoftware.c.e child_bone = bones.get(i);
                if (child_bone.d().a().contains(kickTag)) continue;
                BodyPart parent = byBone.get(child_bone);
                if (parent == null) continue;
                linkParts(child, parent);
            }
        }
    }

    /**
     * Example: r() of 30 gives an axis of -60 and limits -110..-10; r() of -30 gives an axis of 60
     * and limits 10..110.
     */
    private void linkParts(BodyPart child, BodyPart parent) {
        float childRot = parent.slot.b().r();
        float axis_rot = childRot + (childRot > 0 ? -90 : 90);
        // Anchored at parent.body's current position, so syncParts(true) must have run first.
        JointBuilder.begin()
                .connect(child.body, parent.body, parent.body.getPosition())
                .limits(axis_rot - angleSlack, axis_rot + angleSlack)
                .build();
    }

    /**
     * hw and hh are half of att.i() and att.j() scaled by att.f() and att.g(); e.g. 40 * 0.5 gives
     * hw = 10 pixels.
     */
    private BodyPart createPart(int slotIdx, u slot, com.esotericsoftware.c.a.h att) {
        float hw = att.i() / 2f * att.f();
        float hh = att.j() / 2f * att.g();
        float rot = att.h() * MathUtils.degreesToRadians;
        // Copied because tmp is overwritten in the vertex loop below.
        Vector2 origin = this.tmp.set(att.d(), att.e()).cpy();
        Vector2 centr = origin.cpy().scl(PhysicsWorld.pixelsToMeters);


        PolygonShape shape_box = new PolygonShape();
        shape_box.setAsBox(Units.toMeters(hw), Units.toMeters(hh), centr, rot);

        // bodyBox — вершины в единицах физики для Body, selectBox — те же вершины в пикселях
        float[] selectBox = new float[shape_box.getVertexCount() * 2];
        float[] bodyBox = new float[shape_box.getVertexCount() * 2];

        for (int i = 0; i < shape_box.getVertexCount(); i++) {
            shape_box.getVertex(i, tmp);
            // Mirroring negates x of every vertex; selectBox is the same mirrored point converted
            // to pixels.
            tmp.x *= !mirrored ? 1 : -1;
            bodyBox[i * 2] = tmp.x;
            bodyBox[i * 2 + 1] = tmp.y;

            tmp.scl(PhysicsWorld.metersToPixels);
            selectBox[i * 2] = tmp.x;
            selectBox[i * 2 + 1] = tmp.y;
        }

        // Replaces the unmirrored box so the fixture matches the hit polygon.
        shape_box.set(bodyBox);
        Polygon hit = createPolygon(selectBox);

        Body body = createBody(shape_box);

        float[] fullVert = atlas != null ? atlas.getVertices(slotIdx) : SlotVertices.of(slot);

        // Each step applies to the result of the previous one; the mirror scale comes last so it
        // flips around the bone, after the origin offset.
        VertexTransform trf = new VertexTransform(fullVert);
        trf.translate(-hw, -hh).apply();
        trf.scale(1, -1).apply();
        trf.rotate(att.h()).apply();
        trf.translate(origin.x, origin.y).apply();
        trf.scale(!mirrored ? 1 : -1, 1).apply();

        return new BodyPart(slot, att, body, hit, trf.toPolygon());
    }

    private Body createBody(PolygonShape shape_box) {
        // Category -1 with mask 0 means nothing collides with it until applyBodyMode sets the real
        // filters.
        Body body = BodyBuilder
                .begin()
                .shape(shape_box)
                .type(BodyDef.BodyType.StaticBody)
                .sensor(true)
                .category((short) -1)
                .mask((short) 0)
                .material(1f, 0.1f, 0.01f)
                .build();

        body.setActive(false);
        return body;
    }

    private Polygon createPolygon(float[] wordly_vertices) {
        Polygon poly = new Polygon();
        poly.setVertices(wordly_vertices);
        return poly;
    }

    public void setUserData(Object o) {
        for (int i = 0; i < parts.size; i++) {
            Body b = parts.get(i).body;
            b.setUserData(o);
        }
    }

    /**
     * With applyToBody false only the polygons follow the bones; bodies keep their physics pose.
     */
    public void syncParts(boolean applyToBody) {
        boolean flipY = skeleton.h();
        for (int i = 0; i < parts.size; i++) {
            applyPartTransform(parts.get(i), applyToBody, flipY);
        }
    }

    /**
     * Bodies get meters and radians, polygons get pixels and degrees, from the same bone values.
     */
    public static void applyPartTransform(BodyPart part, boolean applyToBody, boolean flipY) {
        com.esotericsoftware.c.e bone = part.slot.b();
        float x = bone.p();
        float y = bone.q();
        float angle = getPartAngle(part, flipY);
        float rad = MathUtils.degreesToRadians * angle;
        float scaleX = bone.j();
        float scaleY = bone.k();
        if (applyToBody) {
            part.body.setTransform(Units.toMeters(x), Units.toMeters(y), rad);
        }
        part.hitPolygon.setPosition(x, y);
        part.hitPolygon.setRotation(angle);
        part.hitPolygon.setScale(scaleX, scaleY);
        part.spritePolygon.setPosition(x, y);
        part.spritePolygon.setRotation(angle);
        part.spritePolygon.setScale(scaleX, scaleY);
    }

    /**
     * Inverse of applyPartTransform. Example: a body at 100° with bone.e().r() of 30 gives 70, or
     * 110 when skeleton.h() is true.
     */
    public void updateFromBodies() {
        for (int i = 0; i < parts.size; i++) {
            BodyPart part = parts.get(i);
            Vector2 pos = tmp.set(part.body.getPosition()).scl(PhysicsWorld.metersToPixels);
            com.esotericsoftware.c.e bone = part.slot.b();
            float local = part.body.getTransform().getRotation() * MathUtils.radiansToDegrees - bone.e().r();

            if (skeleton.h()) local = 180 - local;

            Vector2 tmp2 = bone.e().a(pos);
            bone.a(tmp2.x, tmp2.y);
            bone.a(local);
            bone.b();
        }
    }

    public void update() {
        if (updating) updateFromBodies();
        if (Config.debugRender) syncParts(false);
    }

    /**
     * Bodies are snapped to the current pose before the type switch so the ragdoll starts from
     * what is on screen.
     */
    public void setDynamic(boolean dynamic) {
        updating = dynamic;
        syncParts(true);

        for (int i = 0; i < parts.size; i++) {
            applyBodyMode(parts.get(i).body, dynamic);
        }
    }

    /**
     * Returns the shared hits list, which the next raycast clears, so copy anything that must be
     * kept.
     */
    public HitList raycastHitbox(Vector2 from, Vector2 to) {
        hits.clear();
        // Refresh polygons from the bones without disturbing body positions.
        syncParts(false);
        for (int i = 0; i < parts.size; i++) {
            BodyPart p = parts.get(i);
            float t = DebugLog.intersect(from, to, p.hitPolygon);
            if (t != DebugLog.noHit) hits.addHit(t, p);
        }
        hits.sort();
        return hits;
    }

    public HitList raycastSprite(Vector2 from, Vector2 to) {
        hits.clear();
        syncParts(false);
        for (int i = 0; i < parts.size; i++) {
            BodyPart p = parts.get(i);
            float t = DebugLog.intersect(from, to, p.spritePolygon);
            if (t != DebugLog.noHit) hits.addHit(t, p);
        }
        hits.sort();
        return hits;
    }

    public void setActive(boolean active) {
        for (int i = 0; i < parts.size; i++) {
            parts.get(i).body.setActive(active);
        }
    }

    /**
     * x and y are passed straight to setTransform, so they are in meters; every part gets the same
     * point and angle 0.
     */
    public void setPosition(float x, float y) {
        for (int i = 0; i < parts.size; i++) {
            parts.get(i).body.setTransform(x, y, 0);
        }
    }

    /**
     * Fixtures are sensors only while static, and the category and mask pair switches with the
     * mode.
     */
    private void applyBodyMode(Body b, boolean dynamic) {
        b.setType(dynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody);
        b.setActive(dynamic);
        Array<Fixture> fixtures = b.getFixtureList();
        for (int i = 0; i < fixtures.size; i++) {
            Fixture f = fixtures.get(i);
            f.setSensor(!dynamic);
            Filter filter = f.getFilterData();
            filter.categoryBits = dynamic ? dynamicCategory : staticCategory;
            filter.maskBits = dynamic ? dynamicMask : staticMask;
            f.setFilterData(filter);
        }
    }

    /**
     * mirroredY adds a half turn, so 30 becomes 210.
     */
    public static float getPartAngle(BodyPart part, boolean mirroredY) {
        float a = part.slot.b().r();
        return mirroredY ? a + 180 : a;
    }

    public Array<BodyPart> getParts() {
        return parts;
    }

    public void applyToSkeleton() {
        for (BodyPart p : parts) p.restoreBase();
    }

    /**
     * Uses the polygon pose from the last syncParts; with no parts the width and height come out
     * negative infinity.
     */
    public Rectangle getBounds() {
        float min_x = Float.MAX_VALUE;
        float min_y = Float.MAX_VALUE;
        float max_x = -Float.MAX_VALUE;
        float max_y = -Float.MAX_VALUE;

        for (BodyPart p : parts) {
            float[] vert = p.hitPolygon.getTransformedVertices();
            for (int i = 0; i < vert.length; i += 2) {
                if (min_x > vert[i]) min_x = vert[i];
                if (min_y > vert[i + 1]) min_y = vert[i + 1];

                if (max_x < vert[i]) max_x = vert[i];
                if (max_y < vert[i + 1]) max_y = vert[i + 1];
            }
        }

        bounds.x = min_x;
        bounds.y = min_y;
        bounds.width = max_x - min_x;
        bounds.height = max_y - min_y;

        return bounds;
    }

    /**
     * Destroys every body through syncBody; parts is emptied so nothing refers to them afterwards.
     */
    public void dispose() {
        for (int i = 0; i < parts.size; i++) {
            parts.get(i).syncBody();
        }

        parts.clear();
        hits.clear();
    }
}
