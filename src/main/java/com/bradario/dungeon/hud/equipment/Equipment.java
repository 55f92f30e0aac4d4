package com.bradario.dungeon.hud.equipment;

import com.bradario.dungeon.hud.Wallet;

/**
 * The primary and secondary slots in play. They are kept in the wallet's session: load takes
 * them from there and prepareSave puts them back before a save.
 */
public class Equipment {
    private int primaryIndex = Wallet.defaultPrimarySlot;
    private int secondaryIndex = Wallet.defaultSecondarySlot;
    private Wallet wallet;

    public void attach(Wallet wallet) {
        this.wallet = wallet;
    }

    public void prepareSave() {
        wallet.setSlotIndices(primaryIndex, secondaryIndex);
    }

    public void load(Wallet wallet) {
        primaryIndex = wallet.getPrimaryIndex();
        secondaryIndex = wallet.getSecondaryIndex();
    }
}
