/*
 * Finds one body part of a SpineActor by slot name and keeps an enabled flag next to it.
 * setSlotActive passes that part to RagdollGroup.applyPartTransform and does not consult the flag.
 */
package com.bradario.dungeon.hud;

import com.bradario.dungeon.logging.DebugLog;
import com.bradario.dungeon.world.spine.SpineActor;
import com.bradario.dungeon.physics.BodyPart;
import com.bradario.dungeon.physics.RagdollGroup;

public class SpineSlotHolder {
    private BodyPart slot;

    private boolean enabled;
    private SpineActor owner;

    public SpineSlotHolder(SpineActor owner,String slotName, boolean defaultEnabled) {
        for (BodyPart part :owner.getBodyParts()){
            // This is a substring match where the first hit wins: "arm" matches a part named
            // "left_arm" if that part comes first.
            if (part.slotName.contains(slotName)){
                slot = part;
                break;
            }
        }
        // With no match, slot stays null after the log. getSlot then returns null, and
        // setSlotActive passes null on.
        if(slot ==null){
            DebugLog.log("Not found:",slotName,"spine slot");
        }
        this.enabled = defaultEnabled;
        this.owner = owner;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public BodyPart getSlot() {
        return slot;
    }

    public void setSlotActive(boolean b) {
        RagdollGroup.applyPartTransform(slot,false,b);
    }
}
