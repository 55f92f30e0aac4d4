/*
 * Builds a Box2D ragdoll from a Spine skeleton: each collider slot becomes one part with a body, a
 * pixel hit polygon and a sprite polygon, and parts of child bones are jointed to their parent
 * bone's part with angle limits. syncParts pushes bone world transforms into the polygons, and
 * into the bodies when asked. setDynamic switches every body between an inactive static sensor and
 * an active dynamic solid with its own filter bits. While dynamic, update copies body transforms
 * back into the bones. The raycast methods test a segment against one polygon set and fill one
 * shared HitList. dispose destroys all bodies.
 */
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
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Одна часть = слот с region-атачментом = один Body + Polygon для hit-test + Polygon для sprite-pick.
 * <p>
 * Слоты, в имени кости которых есть _nocol, пропускаются.
 * Слоты без region-атачмента пропускаются.
 */
public class RagdollGroup {


    /**
     * Matched as a substring anywhere in getBone().getData().getName() of the slot, so any name containing "_nocol"
     * is excluded.
     */
    private static String noCollideTag = "_nocol";
    /**
     * Substring match as well: every entry in the list whose getData().getName() contains "kick" is never
     * jointed.
     */
    private static String kickTag = "kick";

    /**
     * Scratch vector shared by createPart and updateFromBodies; createPart copies out of it with
     * cpy() because later vertex reads overwrite it.
     */
    private Vector2 tmp = new Vector2();

    private Array<BodyPart> parts = new Array<>();
    /**
     * Set once in the constructor; createPart uses it to negate the x of body vertices and of the
     * sprite polygon.
     */
    private boolean mirrored = false;
    /**
     * True only after setDynamic(true); update() then drives the bones from the bodies.
     */
    private boolean updating = false;

    /**
     * One list reused by both raycast methods, so each call clears and overwrites the previous
     * result.
     */
    private HitList hits = new HitList();

    /**
     * Filter bits written by applyBodyMode; the constructor always overwrites these defaults.
     */
    private short staticCategory = -1;
    private short dynamicCategory = -1;
    private short staticMask = 0;
    private short dynamicMask = 0;

    /**
     * Degrees allowed on each side of the joint axis, so every joint spans 100 degrees.
     */
    private static float angleSlack = 50;


    private Skeleton skeleton;
    private SkeletonAtlas atlas;
    /**
     * Reused by getBounds, so the returned rectangle changes on the next call.
     */
    private Rectangle bounds = new Rectangle();

    public RagdollGroup(String path, Skeleton skeleton, boolean mirrored
            , short staticCategory, short staticMask, short dynamicCategory, short dynamicMask) {
        this.skeleton = skeleton;
        this.mirrored = mirrored;
        this.staticCategory = staticCategory;
        this.staticMask = staticMask;
        this.dynamicCategory = dynamicCategory;
        this.dynamicMask = dynamicMask;
        // If this yields null, createPart falls back to SlotVertices.of(slot) for sprite vertices.
        atlas = AtlasLoader.load(path);


        // Parts are built between setFlipX(mirrored) and setFlipX(false), so their shapes and base pose come
        // from that state; the skeleton is always left with setFlipX(false).
        skeleton.setFlipX(mirrored);
        // World transforms must be current here because buildParts calls syncParts(true), which
        // reads bone world positions, and linkParts reads world rotations.
        skeleton.updateWorldTransform();
        buildParts();

        skeleton.setFlipX(false);
    }

    /**
     * Only slots whose getAttachment() is a RegionAttachment and whose getBone().getData().getName() lacks
     * noCollideTag get a body.
     */
    private boolean isColliderSlot(Slot slot) {
        return slot.getAttachment() instanceof RegionAttachment
                && !slot.getBone().getData().getName().contains(noCollideTag);
    }

    /**
     * Creates every part first, then places bodies at the bones, then links, because joints anchor
     * at body positions.
     */
    private void buildParts() {
        // Keyed by slot.getBone(); if two collider slots share one, both stay in parts but only the
        // later one is reachable here and gets joints.
        ObjectMap<Bone, BodyPart> byBone = new ObjectMap<>();
        // The slot's index in this array is passed as slotIdx, so the atlas vertices are looked up
        // by skeleton slot order.
        Array<Slot> slots = skeleton.getSlots();

        for (int i = 0; i < slots.size; i++) {
            Slot slot = slots.get(i);
            if (!isColliderSlot(slot)) continue;

            RegionAttachment attachment = (RegionAttachment) slot.getAttachment();
            BodyPart part = createPart(i, slot, attachment);
            parts.add(part);
            byBone.put(slot.getBone(), part);
        }

        syncParts(true);

        // Соединяем шарнирами части дочерних костей (кроме "kick") с частью родительской кости
        for (ObjectMap.Entry<Bone, BodyPart> pe : byBone) {
            BodyPart parent = pe.value;
            Array<Bone> bones = parent.slot.getBone().getChildren();
            for (int i = 0; i < bones.size; i++) {
                Bone child_bone = bones.get(i);
                if (child_bone.getData().getName().contains(kickTag)) continue;
                BodyPart child = byBone.get(child_bone);
                // Only direct children are checked, so a child bone without a collider slot breaks
                // the chain: its own descendants are not linked to this parent.
                if (child == null) continue;
                linkParts(parent, child);
            }
        }
    }

    /**
     * Example: getWorldRotationX() of 30 gives an axis of -60 and limits -110..-10; getWorldRotationX() of -30 gives an axis of 60
     * and limits 10..110.
     */
    private void linkParts(BodyPart parent, BodyPart child) {
        float childRot = child.slot.getBone().getWorldRotationX();
        // A rotation of exactly 0 counts as not positive and gives an axis of 90.
        float axis_rot = childRot + (childRot > 0 ? -90 : 90);
        // Anchored at child.body's current position, so syncParts(true) must have run first.
        JointBuilder.begin()
                .connect(parent.body, child.body, child.body.getPosition())
                .limits(axis_rot - angleSlack, axis_rot + angleSlack)
                .build();
    }

    /**
     * hw and hh are half of att.getWidth() and att.getHeight() scaled by att.getScaleX() and att.getScaleY(); e.g. 40 * 0.5 gives
     * hw = 10 pixels.
     */
    private BodyPart createPart(int slotIdx, Slot slot, RegionAttachment att) {
        float hw = att.getWidth() / 2f * att.getScaleX();
        float hh = att.getHeight() / 2f * att.getScaleY();
        // Box2D's setAsBox takes radians, while VertexTransform.rotate below receives the raw
        // degrees.
        float rot = att.getRotation() * MathUtils.degreesToRadians;
        // Copied because the tmp instance is overwritten by getVertex in the loop below.
        Vector2 origin = this.tmp.set(att.getX(), att.getY()).cpy();
        // Attachment offset in meters, used as the box centre.
        Vector2 centr = origin.cpy().scl(PhysicsWorld.pixelsToMeters);


        PolygonShape shape_box = new PolygonShape();
        shape_box.setAsBox(Units.toMeters(hw), Units.toMeters(hh), centr, rot);

        // bodyBox — вершины в единицах физики для Body, selectBox — те же вершины в пикселях
        float[] selectBox = new float[shape_box.getVertexCount() * 2];
        float[] bodyBox = new float[shape_box.getVertexCount() * 2];

        // Each vertex is mirrored in meters and stored in bodyBox before tmp is scaled in place to
        // pixels for selectBox; e.g. x 0.5 m when mirrored becomes -0.5 in bodyBox.
        for (int i = 0; i < shape_box.getVertexCount(); i++) {
            shape_box.getVertex(i, tmp);
            tmp.x *= !mirrored ? 1 : -1;
            bodyBox[i * 2] = tmp.x;
            bodyBox[i * 2 + 1] = tmp.y;

            tmp.scl(PhysicsWorld.metersToPixels);
            selectBox[i * 2] = tmp.x;
            selectBox[i * 2 + 1] = tmp.y;
        }

        // Replaces the box with the mirrored vertices; the centre and rotation are already baked
        // into them.
        shape_box.set(bodyBox);
        // Vertices stay relative to the bone; applyPartTransform sets the polygon's position,
        // rotation and scale.
        Polygon hit = createPolygon(selectBox);

        Body body = createBody(shape_box);

        float[] fullVert = atlas != null ? atlas.getVertices(slotIdx) : SlotVertices.of(slot);

        // The mirror step runs last so the sprite is flipped about the bone origin after it has
        // been placed, matching the x flip of the body vertices.
        VertexTransform trf = new VertexTransform(fullVert);
        trf.translate(-hw, -hh).apply();
        trf.scale(1, -1).apply();
        trf.rotate(att.getRotation()).apply();
        trf.translate(origin.x, origin.y).apply();
        trf.scale(!mirrored ? 1 : -1, 1).apply();

        return new BodyPart(slot, att, body, hit, trf.toPolygon());
    }

    private Body createBody(PolygonShape shape_box) {
        // Every body starts as a static sensor with mask 0, so it collides with nothing until
        // applyBodyMode writes the real filter.
        Body body = BodyBuilder
                .begin()
                .shape(shape_box)
                .type(BodyDef.BodyType.StaticBody)
                .sensor(true)
                .category((short) -1)
                .mask((short) 0)
                .material(1f, 0.1f, 0.01f)
                .build();

        // Stays inactive until setActive or setDynamic(true).
        body.setActive(false);
        return body;
    }

    private Polygon createPolygon(float[] wordly_vertices) {
        Polygon poly = new Polygon();
        poly.setVertices(wordly_vertices);
        return poly;
    }

    /**
     * Every part body gets the same object.
     */
    public void setUserData(Object o) {
        for (int i = 0; i < parts.size; i++) {
            Body b = parts.get(i).body;
            b.setUserData(o);
        }
    }

    /**
     * With applyToBody false only the polygons move, leaving the physics state untouched; raycasts
     * and debug rendering use that mode.
     */
    public void syncParts(boolean applyToBody) {
        boolean flipY = skeleton.getFlipY();
        for (int i = 0; i < parts.size; i++) {
            applyPartTransform(parts.get(i), applyToBody, flipY);
        }
    }

    /**
     * Bone world coordinates are in pixels: the body gets meters and radians, and the polygons get
     * pixels, degrees and the bone's local scale.
     */
    public static void applyPartTransform(BodyPart part, boolean applyToBody, boolean flipY) {
        Bone bone = part.slot.getBone();
        float x = bone.getWorldX();
        float y = bone.getWorldY();
        float angle = getPartAngle(part, flipY);
        float rad = MathUtils.degreesToRadians * angle;
        float scaleX = bone.getScaleX();
        float scaleY = bone.getScaleY();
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
     * Inverse of applyPartTransform. Example: a body at 100° with bone.getParent().getWorldRotationX() of 30 gives 70, or
     * 110 when skeleton.getFlipY() is true.
     */
    public void updateFromBodies() {
        for (int i = 0; i < parts.size; i++) {
            BodyPart part = parts.get(i);
            // Body position converted back to pixels to match the bone's coordinate space.
            Vector2 pos = tmp.set(part.body.getPosition()).scl(PhysicsWorld.metersToPixels);
            Bone bone = part.slot.getBone();
            // Relative to the parent's world rotation, so every part's bone must have a parent
            // bone.
            float local = part.body.getTransform().getRotation() * MathUtils.radiansToDegrees - bone.getParent().getWorldRotationX();

            if (skeleton.getFlipY()) local = 180 - local;

            Vector2 tmp2 = bone.getParent().worldToLocal(pos);
            bone.setPosition(tmp2.x, tmp2.y);
            bone.setRotation(local);
            // Updated immediately so that a part processed later, whose bone is a child of this
            // one, reads this bone's new world transform.
            bone.updateWorldTransform();
        }
    }

    /**
     * When dynamic, the bones follow the bodies; with Config.debugRender on, the polygons are
     * refreshed without moving the bodies.
     */
    public void update() {
        if (updating) updateFromBodies();
        if (Config.debugRender) syncParts(false);
    }

    /**
     * Bodies are snapped to the current pose before the type switch, so a ragdoll starts from the
     * animated pose rather than from stale body positions.
     */
    public void setDynamic(boolean dynamic) {
        updating = dynamic;
        syncParts(true);

        for (int i = 0; i < parts.size; i++) {
            applyBodyMode(parts.get(i).body, dynamic);
        }
    }

    /**
     * Keeps only parts whose intersect result differs from DebugLog.noHit, stores each with its t,
     * and sorts the shared list.
     */
    public HitList raycastHitbox(Vector2 from, Vector2 to) {
        hits.clear();
        syncParts(false);
        for (int i = 0; i < parts.size; i++) {
            BodyPart p = parts.get(i);
            float t = DebugLog.intersect(from, to, p.hitPolygon);
            if (t != DebugLog.noHit) hits.addHit(t, p);
        }
        hits.sort();
        return hits;
    }

    /**
     * Same test as raycastHitbox, but against the sprite-shaped polygons.
     */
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
     * Every body gets the same point with angle 0, and x and y go straight to setTransform, so
     * they are in physics units.
     */
    public void setPosition(float x, float y) {
        for (int i = 0; i < parts.size; i++) {
            parts.get(i).body.setTransform(x, y, 0);
        }
    }

    /**
     * Dynamic means a solid, active body with the dynamic filter; static means an inactive sensor
     * with the static filter. setFilterData is what pushes the changed bits into Box2D.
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
     * Example: a world rotation of 30 gives 210 when mirroredY is true.
     */
    public static float getPartAngle(BodyPart part, boolean mirroredY) {
        float a = part.slot.getBone().getWorldRotationX();
        return mirroredY ? a + 180 : a;
    }

    /**
     * Returns the live array, so changes to it affect this group.
     */
    public Array<BodyPart> getParts() {
        return parts;
    }

    /**
     * Resets each bone to the local pose captured when its part was built, undoing what
     * updateFromBodies wrote.
     */
    public void applyToSkeleton() {
        for (BodyPart p : parts) p.restoreBase();
    }

    /**
     * Uses the transformed hit vertices, so it reflects the last syncParts. Example: vertices
     * (0,0) and (10,5) give x 0, y 0, width 10 and height 5; with no parts, x stays
     * Float.MAX_VALUE and width becomes negative infinity.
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
     * Destroys every body through destroyBody; parts is emptied so nothing refers to them afterwards.
     */
    public void dispose() {
        for (int i = 0; i < parts.size; i++) {
            parts.get(i).destroyBody();
        }

        parts.clear();
        hits.clear();
    }
}
