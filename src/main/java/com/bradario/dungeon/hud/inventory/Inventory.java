package com.bradario.dungeon.hud.inventory;

import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.hud.character.Item;

/**
 * The items the player owns, saved by reflection in Wallet's JSON.
 */
public class Inventory {
    private Array<Item> items = new Array<>();

    public void addItem(Item item) {
        items.add(item);
    }

    public int getCount() {
        return items.size;
    }
}
