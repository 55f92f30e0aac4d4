package com.bradario.dungeon.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that can take the size of what it holds.
 */
public class Panel extends Group {
    /**
     * Sizes the panel from its own origin to the far right and top edges of its children.
     */
    public void fitToChildren() {
        float width = 0, height = 0;
        for (Actor child : getChildren()) {
            width = Math.max(width, child.getRight());
            height = Math.max(height, child.getTop());
        }
        setSize(width, height);
    }
}
