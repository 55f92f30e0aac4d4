package com.bradario.dungeon.hud;

import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class AnimationBounds {
    private Slot slot;
    private Bone bone;

    private boolean enabled;
    private Rectangle bounds;

    public AnimationBounds(Skeleton skeleton, String boundsName, boolean enabled) {
        slot = skeleton.findSlot(boundsName);
        bone = slot.getBone();
        this.enabled = enabled;

        RegionAttachment attachment = (RegionAttachment) slot.getAttachment();
        // The size is read once here. Later calls only move the rectangle and never resize it.
        bounds = new Rectangle(0, 0, attachment.getWidth(), attachment.getHeight());
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public Rectangle getBounds() {
        // The same Rectangle is re-centred and returned on every call. A width of 40 gives x = getWorldX()
        // - 20, and callers holding it see it move.
        return bounds.setPosition(bone.getWorldX() - bounds.width / 2, bone.getWorldY() - bounds.height / 2);
    }
}
