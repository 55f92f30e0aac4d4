package com.bradario.dungeon.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * Builds a revolute joint with its angle limits enabled in PhysicsWorld.
 */
public class JointBuilder {
    private RevoluteJointDef def = new RevoluteJointDef();

    public static JointBuilder begin() {
        return new JointBuilder();
    }

    /**
     * The anchor is a world point in meters; the joint angle counts from the bodies' current
     * angles.
     */
    public JointBuilder connect(Body a, Body b, Vector2 anchor) {
        def.initialize(a, b, anchor);
        return this;
    }

    public JointBuilder limits(float lowerDeg, float upperDeg) {
        def.enableLimit = true;
        def.lowerAngle = lowerDeg * MathUtils.degreesToRadians;
        def.upperAngle = upperDeg * MathUtils.degreesToRadians;
        return this;
    }

    public Joint build() {
        return PhysicsWorld.world.createJoint(def);
    }
}
