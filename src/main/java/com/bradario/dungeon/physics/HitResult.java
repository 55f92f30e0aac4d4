/*
 * Plain holder pairing a hit point with its distance, both public and mutable.
 */
package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.Vector2;

public class HitResult {
    public Vector2 point;
    public float distance;

    public HitResult(Vector2 point, float distance) {
        this.point = point;
        this.distance = distance;
    }
}
