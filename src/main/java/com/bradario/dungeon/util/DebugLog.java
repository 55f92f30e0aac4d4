package com.bradario.dungeon.util;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

/**
 * Segment tests against polygons (not the logger, which is logging.DebugLog).
 */
public class DebugLog {
    public static final float noHit = -1f;

    /**
     * The fraction (0..1) along from→to where it first crosses an edge of the polygon's
     * transformed vertices, or noHit when it crosses none.
     */
    public static float intersect(Vector2 from, Vector2 to, Polygon polygon) {
        float[] v = polygon.getTransformedVertices();
        float dx = to.x - from.x, dy = to.y - from.y;
        float best = noHit;
        for (int i = 0; i < v.length; i += 2) {
            float ax = v[i], ay = v[i + 1];
            float ex = v[(i + 2) % v.length] - ax, ey = v[(i + 3) % v.length] - ay;
            float denom = dx * ey - dy * ex;
            if (denom == 0) continue;
            float t = ((ax - from.x) * ey - (ay - from.y) * ex) / denom;
            float u = ((ax - from.x) * dy - (ay - from.y) * dx) / denom;
            if (t >= 0 && t <= 1 && u >= 0 && u <= 1 && (best == noHit || t < best)) best = t;
        }
        return best;
    }
}
