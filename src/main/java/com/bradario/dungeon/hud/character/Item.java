package com.bradario.dungeon.hud.character;

/**
 * An owned item: its id, grade letter and upgrade level. Saved by reflection in Wallet's JSON.
 */
public class Item {
    String id;
    String grade;
    /**
     * Starts at 0; CharacterData's stats add up the levels of the equipped items.
     */
    int level;

    public static Item create(String id, String grade) {
        Item item = new Item();
        item.id = id;
        item.grade = grade;
        return item;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
