/*
 * Keeps a list of SpineSlotHolder entries, one per added slot name, all bound to the same
 * SpineActor. add and addAll create entries; the two bulk setters walk every entry, calling
 * setSlotActive or setEnabled on each.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.world.spine.SpineActor;

public class ToggleList {
    public Array<SpineSlotHolder> entries = new Array<>();
    private SpineActor source;

    public ToggleList(SpineActor source) {
        this.source = source;
    }

    /**
     * Each name creates a new holder, so a repeated name gives two holders for the same slot.
     */
    public void addAll(Array<String> names, boolean initial) {
        for (String name : names) {
            add(name, initial);
        }
    }

    public void add(String slotName, boolean defaultEnabled) {
        entries.add(new SpineSlotHolder(source, slotName, defaultEnabled));
    }

    public void setAllEnabled(boolean enabled) {
        for (SpineSlotHolder holder : entries) {
            holder.setSlotActive(enabled);
        }
    }

    /**
     * Each holder's enabled flag becomes the opposite of the argument.
     */
    public void setAllDisabled(boolean disabled) {
        for (SpineSlotHolder holder : entries) {
            holder.setEnabled(!disabled);
        }
    }
}
