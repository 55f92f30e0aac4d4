/*
 * Mission progress; missions start LOCKED and only COMPLETED ones add manaRegen.
 */
package com.bradario.dungeon.hud.missions;

public enum MissionState {
    LOCKED,
    ACTIVE,
    COMPLETED
}
