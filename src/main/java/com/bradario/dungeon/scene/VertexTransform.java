package com.bradario.dungeon.scene;

import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

/**
 * Moves a copy of a vertex list one step at a time: translate, scale or rotate sets the step and
 * apply() applies it to every vertex.
 */
public class VertexTransform {
    private float[] vertices;
    private Affine2 step = new Affine2();
    private Vector2 tmp = new Vector2();

    public VertexTransform(float[] vertices) {
        this.vertices = vertices.clone();
    }

    public VertexTransform translate(float x, float y) {
        step.setToTranslation(x, y);
        return this;
    }

    public VertexTransform scale(float x, float y) {
        step.setToScaling(x, y);
        return this;
    }

    public VertexTransform rotate(float degrees) {
        step.setToRotation(degrees);
        return this;
    }

    public VertexTransform apply() {
        for (int i = 0; i < vertices.length; i += 2) {
            step.applyTo(tmp.set(vertices[i], vertices[i + 1]));
            vertices[i] = tmp.x;
            vertices[i + 1] = tmp.y;
        }
        return this;
    }

    public Polygon toPolygon() {
        return new Polygon(vertices);
    }
}
