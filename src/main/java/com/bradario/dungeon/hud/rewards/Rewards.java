package com.bradario.dungeon.hud.rewards;

/**
 * A section of the saved profile (Wallet's public rewards). Nothing in the game puts anything in
 * it yet, so it saves as an empty object.
 */
public class Rewards {
}
