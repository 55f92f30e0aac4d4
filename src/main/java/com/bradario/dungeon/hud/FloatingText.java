/*
 * A pooled scene2d actor that shows a text label rising from a spawn point and then fading out.
 * show takes an instance from ObjectPool or builds one, configure places and tints it and puts it
 * back into the rising state, and the actor is added to the shared stage. Each act moves it up
 * until it reaches targetY, then lowers its alpha until it reaches zero. At that point remove
 * hands it back to the pool and detaches it.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.FontName;
import com.bradario.dungeon.common.ObjectPool;

public class FloatingText extends Actor implements ObjectPool.Poolable {
    /**
     * The derived speeds below follow from these: riseSpeed = 50 / 0.5 = 100 units per second and
     * fadeSpeed = 1 / 0.25 = 4 alpha per second, so the text rises for half a second and fades
     * over a quarter second.
     */
    private static float riseDistance = 50f, riseDuration = 0.5f, fadeDistance = 1f, fadeDuration = 0.25f, wrapWidth = 100f;
    private String text;
    private BitmapFont font = Assets.getFont(FontName.SHOWCARD_GOTHICOUTLINE25.toString());
    private int risingState = 0, fadingState = 1, state = risingState;
    private float targetY = 0f, riseSpeed = riseDistance / riseDuration, fadeSpeed = fadeDistance / fadeDuration;

    private FloatingText() {
    }

    @Override
    public void reset() {
        // no-op
    }

    public FloatingText configure(CharSequence message, Color color, float spawnX, float spawnY) {
        setPosition(spawnX, spawnY);
        text = message.toString();
        // The target is fixed at spawn time, so a reused instance always rises exactly
        // riseDistance from its new spawn point.
        targetY = spawnY + riseDistance;
        // Actor.setColor copies the values into the actor's own color, so the alpha fade in act
        // never changes the caller's Color, and each reuse starts at the alpha passed in.
        setColor(color);
        state = risingState;
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (state == risingState) {
            setY(getY() + riseSpeed * delta);
            // The last step can overshoot the target by up to riseSpeed * delta, for example 1.6
            // units at delta 0.016.
            if (getY() >= targetY) {
                state = fadingState;
            }
        } else if (state == fadingState) {
            // Starting from alpha 1, four units per second reach zero after 0.25 s.
            getColor().a -= fadeSpeed * delta;
            if (getColor().a <= 0f) {
                remove();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        font.setColor(getColor());
        font.draw(batch, text, getX(), getY(), wrapWidth, Align.bottomLeft, false);
        // Resets the font tint after drawing so this label's color does not carry into later draws
        // with the same font.
        font.setColor(Color.WHITE);
    }

    @Override
    public boolean remove() {
        ObjectPool.free(FloatingText.class, this);
        return super.remove();
    }

    public static FloatingText show(CharSequence text, Color color, float x, float y) {
        // The pool returns null when it has nothing to give, in which case a fresh instance is
        // built.
        FloatingText floatingText = (FloatingText) ObjectPool.obtain(FloatingText.class);
        if (floatingText == null) {
            floatingText = new FloatingText();
        }
        floatingText.configure(text, color, x, y);
        Config.instance.stage.addActor(floatingText);
        return floatingText;
    }
}
