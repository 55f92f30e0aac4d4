package com.bradario.dungeon.hud.tracker;

import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.logging.EventLogger;

/**
 * Reports to analytics each time the player cannot pay. Not saved: Wallet attaches a fresh
 * listener after every load.
 */
public class Tracker {
    public void attach(Wallet wallet) {
        wallet.addListener(new Wallet.ProfileListener() {
            @Override
            public void onInsufficientHealth() {
                EventLogger.logEvent("insufficient_health");
            }
        });
    }
}
