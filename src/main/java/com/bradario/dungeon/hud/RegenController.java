/*
 * Runs three Interval timers that produce regeneration ticks for health, stamina and mana. update
 * advances all three by the frame delta. On each tick the current amount is read, health and
 * stamina from Upgrades and mana from Missions, and passed to the listener when one is set. Health
 * and stamina intervals come from Upgrades when the controller is built, while the mana interval
 * stays at 1 second.
 */
package com.bradario.dungeon.hud;

import com.bradario.dungeon.common.Interval;
import com.bradario.dungeon.hud.missions.Missions;
import com.bradario.dungeon.hud.upgrades.Upgrades;

public class RegenController {
    private Upgrades stats;
    private Missions missions;
    /**
     * Excluded from serialization; may be null, in which case each tick still reads its value and
     * then drops it.
     */
    private transient RegenListener listener;

    //intervals
    private Interval healthTimer = new Interval(1f, new Interval.Callback() {
        @Override
        public void onTick() {
            onHealthTick();
        }
    });

    private Interval staminaTimer = new Interval(1f, new Interval.Callback() {
        @Override
        public void onTick() {
            onStaminaTick();
        }
    });

    private Interval manaTimer = new Interval(1f, new Interval.Callback() {
        @Override
        public void onTick() {
            onManaTick();
        }
    });

    public interface RegenListener {
        void onHealthRegen(int value);
        void onStaminaRegen(int value);
        void onManaRegen(int value);
    }

    public RegenController(Upgrades stats, Missions missions) {
        this.stats = stats;
        this.missions = missions;
        // The intervals are read only here, so a later change to them does not reach this
        // controller unless a new one is built.
        healthTimer.setInterval(Upgrades.getHealthInterval());
        staminaTimer.setInterval(Upgrades.getStaminaInterval());
    }

    /**
     * Timers advance only through this call, so it must be called every frame for regeneration to
     * happen.
     */
    public void update(float delta) {
        healthTimer.update(delta);
        staminaTimer.update(delta);
        manaTimer.update(delta);
    }

    private void onHealthTick() {
        int regen = stats.getHealthRegen();
        if (listener != null) {
            listener.onHealthRegen(regen);
        }
    }

    private void onStaminaTick() {
        int regen = stats.getStaminaRegen();
        if (listener != null) {
            listener.onStaminaRegen(regen);
        }
    }

    private void onManaTick() {
        int missionRegen = missions.getManaRegen();
        if (listener != null) {
            listener.onManaRegen(missionRegen);
        }
    }

    public void setListener(RegenListener listener) {
        this.listener = listener;
    }
}
