/*
 * Fluent builder: each setter fills the body or fixture definition and returns this, and build
 * creates the body in the shared world and disposes the shape.
 */
package com.bradario.dungeon.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Builds a body with one fixture in PhysicsWorld.
 */
public class BodyBuilder {
    /**
     * An unset type leaves the Box2D default, a static body.
     */
    private BodyDef bodyDef = new BodyDef();
    /**
     * Unset fixture values keep the Box2D defaults, such as friction 0.2 and density 0.
     */
    private FixtureDef fixtureDef = new FixtureDef();

    public static BodyBuilder begin() {
        return new BodyBuilder();
    }

    /**
     * Required before build, which disposes it, so one shape serves only one body.
     */
    public BodyBuilder shape(Shape shape) {
        fixtureDef.shape = shape;
        return this;
    }

    public BodyBuilder type(BodyDef.BodyType type) {
        bodyDef.type = type;
        return this;
    }

    public BodyBuilder sensor(boolean sensor) {
        fixtureDef.isSensor = sensor;
        return this;
    }

    /**
     * Two fixtures collide only when each one's category bits overlap the other's mask bits.
     */
    public BodyBuilder category(short bits) {
        fixtureDef.filter.categoryBits = bits;
        return this;
    }

    public BodyBuilder mask(short bits) {
        fixtureDef.filter.maskBits = bits;
        return this;
    }

    public BodyBuilder material(float density, float friction, float restitution) {
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        return this;
    }

    /**
     * The fixture keeps its own copy of the shape, so the shape is disposed here.
     */
    public Body build() {
        Body body = PhysicsWorld.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        fixtureDef.shape.dispose();
        return body;
    }
}
