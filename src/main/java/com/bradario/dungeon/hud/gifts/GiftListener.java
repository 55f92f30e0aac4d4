/*
 * A callback that is handed a whole batch of received gifts at once.
 */
package com.bradario.dungeon.hud.gifts;

import com.badlogic.gdx.utils.Array;

public interface GiftListener {
    void onGiftsReceived(Array<Gift> gifts);
}
