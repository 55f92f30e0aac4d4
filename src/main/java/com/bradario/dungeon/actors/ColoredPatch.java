/*
 * Draws an atlas region as a nine-patch tinted by the actor's colour, optionally cut to a fraction
 * of the actor's width and height.
 */
package com.bradario.dungeon.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bradario.dungeon.core.Assets;

/**
 * A nine-patch tinted with the actor's colour; setFill draws only that fraction of its size.
 */
public class ColoredPatch extends Actor {
    private NinePatch patch;
    /**
     * A fill of 1 draws the full size.
     */
    private float fillX = 1, fillY = 1;

    public ColoredPatch(String regionName, int left, int right, int top, int bottom, float width, float height) {
        patch = new NinePatch(Assets.getRegion(regionName), left, right, top, bottom);
        setSize(width, height);
    }

    public void setFill(float fx, float fy) {
        fillX = fx;
        fillY = fy;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved and restored so the tint does not leak into later draws.
        float old = batch.getPackedColor();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // Example: a width of 200 with fillX 0.25 draws 50 wide, starting from the left edge.
        patch.draw(batch, getX(), getY(), getWidth() * fillX, getHeight() * fillY);
        batch.setPackedColor(old);
    }
}
