/*
 * Draws a fixed 100 by 20 bar: a black backing, then a tinted fill inset by 3.5 units whose filled
 * share comes from setProgress. In debug mode it also draws a progress/max text above the bar. The
 * tint, set by the constructor or by setColor, drives both the batch color and the fill color on
 * every frame.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.FontName;
import com.bradario.dungeon.actors.ColoredPatch;

public class ProgressBar extends Actor {
    private NinePatchDrawable background;
    private ColoredPatch fill;
    private Color tint;

    static private String whitePixelName = "white_pixel";
    // font for actor.
    BitmapFont font;
    private String text;

    {
        font = Assets.getFont(FontName.SHOWCARD_GOTHIC25.toString());
        text = "";
    }


    public ProgressBar(Color baseColor) {
        this.tint = baseColor;
        NinePatch base_back = new NinePatch(Assets.getRegion(whitePixelName), 1, 1, 1, 1);
        background = new NinePatchDrawable(base_back);

        fill = new ColoredPatch(whitePixelName, 1, 1, 1, 1, 93, 13);
        setSize(100, 20);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(Color.BLACK);
        // The background ignores the actor's size and always spans 100 by 20 from its position. A
        // later setSize changes the actor's bounds, not this drawing.
        background.draw(batch, getX(), getY(), 100, 20);
        batch.setColor(tint);
        fill.setColor(tint);
        fill.setPosition(getX() + 3.5f, getY() + 3.5f);
        fill.draw(batch, parentAlpha);
        // Resetting the batch to white keeps later draws in the same batch from picking up the
        // tint.
        batch.setColor(Color.WHITE);
        if (Config.debug) {
            font.draw(batch, text, getX(), getY(Align.top) + 50, 100, Align.bottom | Align.left, false);
        }
    }

    public void setProgress(float progress, float maxProgress) {
        // Plain float division: 30 of 120 gives 0.25. A maxProgress of 0 yields Infinity or NaN
        // instead of an exception, and that value goes to setFill unchanged. The debug text
        // truncates, so 30.9 shows as 30.
        float percent = progress / maxProgress;
        fill.setFill(percent, 1);

        if (Config.debug) {
            text = (int) progress + "/" + (int) maxProgress;
        }
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        tint = color;
    }
}
