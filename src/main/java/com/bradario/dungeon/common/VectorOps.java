/*
 * Lets Vector2 changes chain while keeping the VectorOps type, so the helper methods stay callable
 * mid-chain.
 */
package com.bradario.dungeon.common;

import com.badlogic.gdx.math.Vector2;

/**
 * A Vector2 whose chained calls return VectorOps.
 */
public class VectorOps extends Vector2 {
    public static VectorOps create() {
        return new VectorOps();
    }

    /**
     * Changes this vector in place; no copy is made.
     */
    public VectorOps assign(Vector2 v) {
        set(v);
        return this;
    }

    public VectorOps plus(Vector2 v) {
        add(v);
        return this;
    }

    public VectorOps minus(Vector2 v) {
        sub(v);
        return this;
    }
}
