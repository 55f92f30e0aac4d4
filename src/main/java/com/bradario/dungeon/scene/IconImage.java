package com.bradario.dungeon.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.dungeon.core.Assets;

/**
 * An image of one atlas region, at the region's size.
 */
public class IconImage extends Image {
    public IconImage(String regionName) {
        super(Assets.getRegion(regionName));
    }

    public IconImage withName(String name) {
        setName(name);
        return this;
    }

    public void place(float x, float y) {
        setPosition(x, y);
    }
}
