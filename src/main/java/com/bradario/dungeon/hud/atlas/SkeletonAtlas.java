package com.bradario.dungeon.hud.atlas;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Sprite outlines by slot index, in the attachment's pixels from 0,0 to its scaled size.
 */
public class SkeletonAtlas {
    private IntMap<float[]> outlines = new IntMap<>();

    public SkeletonAtlas(JsonValue root) {
        for (JsonValue slot = root.child; slot != null; slot = slot.next) {
            outlines.put(Integer.parseInt(slot.name), slot.asFloatArray());
        }
    }

    public float[] getVertices(int slotIndex) {
        return outlines.get(slotIndex);
    }
}
