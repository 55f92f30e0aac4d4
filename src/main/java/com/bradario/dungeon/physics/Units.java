/*
 * Converts pixel lengths to Box2D meters using PhysicsWorld's shared scale.
 */
package com.bradario.dungeon.physics;

public class Units {
    public static float toMeters(float pixels) {
        return pixels * PhysicsWorld.pixelsToMeters;
    }
}
