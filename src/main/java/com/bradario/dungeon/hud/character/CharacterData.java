package com.bradario.dungeon.hud.character;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The player's character: race and role names, the item in each slot, the unlocked skills and the
 * stats. Saved by reflection in Wallet's JSON.
 */
public class CharacterData {
    private String race;
    private String role;
    /**
     * Keyed by SlotType name, since Json reads map keys back as strings.
     */
    private ObjectMap<String, Item> slots = new ObjectMap<>();
    private Skills skills = new Skills();
    private Stats stats = new Stats();

    public static class Skills {
        private int unlocked;

        public void setUnlocked(int count) {
            unlocked = count;
        }
    }

    public static class Stats {
        private int value;

        /**
         * The sum of the equipped items' levels.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * For Json.
     */
    private CharacterData() {
    }

    public CharacterData(String race, String role) {
        this.race = race;
        this.role = role;
    }

    /**
     * Replaces what the slot held and recounts the stats.
     */
    public void equip(SlotType slot, Item item) {
        slots.put(slot.name(), item);
        stats.value = 0;
        for (Item equipped : slots.values()) {
            stats.value += equipped.level;
        }
    }

    /**
     * Each unlocked skill adds a tenth of the amount, rounded down. For example, 10 with two
     * skills gives 2.
     */
    public long bonusFor(long amount) {
        return amount * skills.unlocked / 10;
    }

    public Skills getSkills() {
        return skills;
    }

    public Stats getStats() {
        return stats;
    }
}
