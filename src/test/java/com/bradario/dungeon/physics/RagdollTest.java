/*
 * Tests the Box2D ragdoll that SpineActor builds for a skeleton. It covers creating and disposing
 * bodies and joints in PhysicsWorld.world, switching between a static sensor pose and dynamic
 * simulation, copying body positions back to bones, and ray casts against hitboxes and sprite
 * outlines. Every test runs on the GL thread through GameHarness once assets have loaded, and
 * disposes its ragdolls so the world's body and joint counts return to where they started. Bodies
 * sit at one hundredth of pixel positions: an orc at x 400 has its head body at x 4.
 */
package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.GameHarness;
import com.bradario.dungeon.hud.AnimationBounds;
import com.bradario.dungeon.hud.SpineSlotHolder;
import com.bradario.dungeon.hud.ToggleList;
import com.bradario.dungeon.scene.HitList;
import com.bradario.dungeon.world.spine.SpineActor;
import com.esotericsoftware.spine.Bone;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class RagdollTest {
    static final String ORC = "skeletons/monster/orc.json";

    @BeforeClass
    public static void load() throws Exception {
        GameHarness.waitForLoading();
    }

    /**
     * Linear search by slot name; returns null when the skeleton has no part for that slot.
     */
    static BodyPart part(SpineActor actor, String slot) {
        for (BodyPart p : actor.getBodyParts()) if (p.slotName.equals(slot)) return p;
        return null;
    }

    /**
     * A zero-delta act pushes the new position to the bodies before the test reads them.
     */
    static SpineActor orcAt(float x, float y) {
        SpineActor orc = new SpineActor(ORC);
        orc.setPosition(x, y);
        orc.act(0);
        return orc;
    }

    /**
     * Checks the coupling the ragdoll keeps: static bodies are inactive sensors, every other type
     * is an active solid body, and the first fixture carries the given category and mask.
     */
    static void assertMode(Body body, BodyType type, int category, int mask) {
        Filter filter = body.getFixtureList().first().getFilterData();
        assertEquals(type, body.getType());
        assertEquals(type == BodyType.StaticBody, body.getFixtureList().first().isSensor());
        assertEquals(type != BodyType.StaticBody, body.isActive());
        assertEquals(category, filter.categoryBits);
        assertEquals(mask, filter.maskBits);
    }

    @Test
    public void buildsPartsJoinsThemAndDisposes() throws Exception {
        GameHarness.onGl(() -> {
            World world = PhysicsWorld.world;
            // Counts are taken first because the shared world may already hold bodies from other
            // tests.
            int bodies = world.getBodyCount(), joints = world.getJointCount();
            SpineActor orc = new SpineActor(ORC);
            Array<BodyPart> parts = orc.getBodyParts();
            // Seven parts but five joints: the belt slot gets no part, and the club is the one
            // part with no joint, leaving six parts linked by five joints.
            assertEquals(7, parts.size);
            assertNull(part(orc, "belt"));
            assertEquals(bodies + 7, world.getBodyCount());
            assertEquals(joints + 5, world.getJointCount());
            assertEquals(0, part(orc, "club").body.getJointList().size);
            RevoluteJoint neck = (RevoluteJoint) part(orc, "head").body.getJointList().first().joint;
            assertTrue(neck.isLimitEnabled());
            // Joint limits are stored in radians; converted to degrees they are ±50.
            assertEquals(-50, neck.getLowerLimit() * MathUtils.radDeg, 0.1f);
            assertEquals(50, neck.getUpperLimit() * MathUtils.radDeg, 0.1f);
            // 16 floats are eight vertices for the orc head outline, against four vertices for the
            // goblin's.
            assertEquals(16, part(orc, "head").spritePolygon.getVertices().length);
            SpineActor goblin = new SpineActor("skeletons/monster/goblin.json");
            assertEquals(8, part(goblin, "head").spritePolygon.getVertices().length);
            goblin.getRagdoll().dispose();
            orc.getRagdoll().dispose();
            assertEquals(bodies, world.getBodyCount());
            assertEquals(joints, world.getJointCount());
            // Disposal also empties the part array fetched before it.
            assertEquals(0, parts.size);
        });
    }

    @Test
    public void switchesModesFollowsBodiesAndRestoresPose() throws Exception {
        GameHarness.onGl(() -> {
            SpineActor orc = orcAt(400, 100);
            RagdollGroup ragdoll = orc.getRagdoll();
            Rectangle bounds = ragdoll.getBounds();
            // The bounds start at the actor's y of 100 and are 216 px tall, so a hit at local y 50
            // lands inside and one at y -10 misses.
            assertEquals(100, bounds.y, 0.5f);
            assertEquals(216, bounds.height, 0.5f);
            assertSame(orc, orc.hit(0, 50, true));
            assertNull(orc.hit(0, -10, true));
            Body head = part(orc, "head").body;
            assertEquals(4, head.getPosition().x, 0.01f);
            // A new ragdoll's parts are static sensors with category -1 (all bits set) and mask 0,
            // so nothing collides with them.
            assertMode(head, BodyType.StaticBody, -1, 0);
            ragdoll.setDynamic(true);
            // Dynamic parts collide only with the ground category.
            assertMode(head, BodyType.DynamicBody, SpineActor.partCategory, SpineActor.groundCategory);
            // After moving the body to (5, 3) and acting, the skeleton follows the body and not
            // the other way round: the bone lands at 500, 300 and the body stays at x 5.
            head.setTransform(5, 3, 0);
            orc.act(0);
            Bone bone = part(orc, "head").slot.getBone();
            assertEquals(500, bone.getWorldX(), 0.5f);
            assertEquals(300, bone.getWorldY(), 0.5f);
            assertEquals(5, head.getPosition().x, 0.001f);
            ragdoll.setDynamic(false);
            // Going back to static keeps partCategory instead of -1, so this static mode differs
            // from the one a new ragdoll starts in.
            assertMode(head, BodyType.StaticBody, SpineActor.partCategory, 0);
            // Applying to the skeleton returns the bone to local x 90 and rotation 0, undoing the
            // moved pose.
            ragdoll.applyToSkeleton();
            assertEquals(90, bone.getX(), 0.01f);
            assertEquals(0, bone.getRotation(), 0.01f);
            ragdoll.dispose();
        });
    }

    @Test
    public void raycastsNearestFirstAndBindsSlotsByName() throws Exception {
        GameHarness.onGl(() -> {
            SpineActor orc = orcAt(400, 100);
            RagdollGroup ragdoll = orc.getRagdoll();
            // A vertical ray down through the actor meets the head first at t 0.21, that is y 400
            // − 0.21 × 400 = 316, and then the body.
            Array<HitList.Hit> hits = ragdoll.raycastHitbox(new Vector2(400, 400), new Vector2(400, 0)).getHits();
            assertEquals(2, hits.size);
            assertTrue(hits.first().part.isHead);
            assertEquals(0.21f, hits.first().t, 0.001f);
            assertEquals("body", hits.get(1).part.slotName);
            // 2 px under the head's top the sprite outline's cut corner starts later than the box
            Vector2 from = new Vector2(300, 314), to = new Vector2(500, 314);
            // Along this 200 px ray the box is hit at x 300 + 0.36 × 200 = 372 and the sprite
            // outline at 300 + 0.43 × 200 = 386.
            assertEquals(0.36f, ragdoll.raycastHitbox(from, to).getHits().first().t, 0.001f);
            assertEquals(0.43f, ragdoll.raycastSprite(from, to).getHits().first().t, 0.001f);
            // A ray far from the actor returns an empty hit list.
            assertEquals(0, ragdoll.raycastSprite(new Vector2(0, 0), new Vector2(10, 10)).getHits().size);

            // With the flag true, the name arm picks the slot arm_l. A name that matches no slot
            // gives null.
            assertEquals("arm_l", new SpineSlotHolder(orc, "arm", true).getSlot().slotName);
            assertNull(new SpineSlotHolder(orc, "tail", true).getSlot());
            ToggleList list = new ToggleList(orc);
            list.addAll(Array.with("head", "club"), true);
            list.setAllDisabled(true);
            assertFalse(list.entries.peek().isEnabled());
            list.setAllEnabled(true);
            assertEquals(270, part(orc, "head").spritePolygon.getRotation(), 0.01f);
            Rectangle head = new AnimationBounds(orc.getSkeleton(), "head", true).getBounds();
            // The head's animation bounds start at x 372, the same edge the horizontal hitbox ray
            // met, and run 56 px to 428.
            assertEquals(372, head.x, 0.01f);
            assertEquals(232, head.y, 0.01f);
            assertEquals(56, head.width, 0);
            ragdoll.dispose();
        });
    }
}
