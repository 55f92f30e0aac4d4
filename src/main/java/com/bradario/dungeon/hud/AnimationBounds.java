package com.bradario.dungeon.hud;

import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.c.a.h;
import com.esotericsoftware.c.e;
import com.esotericsoftware.c.n;
import com.esotericsoftware.c.u;

public class AnimationBounds {
    private u instance;
    private e skeleton;

    private boolean enabled;
    private Rectangle bounds;

    public AnimationBounds(n data, String boundsName, boolean enabled) {
        instance = data.b(boundsName);
        skeleton = instance.b();
        this.enabled = enabled;

        h b = (h) instance.e();
        // The size is read once here. Later calls only move the rectangle and never resize it.
        bounds = new Rectangle(0, 0, b.i(), b.j());
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public Rectangle getBounds() {
        // The same Rectangle is re-centred and returned on every call. A width of 40 gives x = p()
        // - 20, and callers holding it see it move.
        return bounds.setPosition(skeleton.p() - bounds.width / 2, skeleton.q() - bounds.height / 2);
    }
}
