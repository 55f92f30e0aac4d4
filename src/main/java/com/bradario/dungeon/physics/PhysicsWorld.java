package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The one Box2D world, gravity down, at 100 pixels to the meter.
 */
public class PhysicsWorld {
    public static float metersToPixels = 100f;
    public static float pixelsToMeters = 1f / metersToPixels;
    public static World world = new World(new Vector2(0, -9.8f), true);

    public static void step(float delta) {
        world.step(delta, 6, 2);
    }

    /**
     * Also destroys the joints attached to the body.
     */
    public static void destroyBody(Body body) {
        world.destroyBody(body);
    }
}
