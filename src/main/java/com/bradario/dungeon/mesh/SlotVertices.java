package com.bradario.dungeon.mesh;

import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class SlotVertices {
    /**
     * The corners of the slot's region attachment, counter-clockwise from 0,0 to its scaled size.
     */
    public static float[] of(Slot slot) {
        RegionAttachment att = (RegionAttachment) slot.getAttachment();
        float w = att.getWidth() * att.getScaleX();
        float h = att.getHeight() * att.getScaleY();
        return new float[]{0, 0, w, 0, w, h, 0, h};
    }
}
