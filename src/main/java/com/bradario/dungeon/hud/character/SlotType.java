/*
 * The equipment slots; CharacterData saves each slot under its name.
 */
package com.bradario.dungeon.hud.character;

public enum SlotType {
    WEAPON
}
