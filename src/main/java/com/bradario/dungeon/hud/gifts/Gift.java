package com.bradario.dungeon.hud.gifts;

import java.util.Map;

/**
 * A gift document from the server: its id and the health (the wallet's money) it gives, read
 * from the "health" field. A field of another type throws ClassCastException, a missing one
 * NullPointerException; GiftManager reports either as an invalid gift.
 */
public class Gift {
    private String id;
    private long health;

    public Gift(String id, Map<String, Object> data) {
        this.id = id;
        this.health = ((Number) data.get("health")).longValue();
    }

    /**
     * A gift needs an id and gives a positive amount.
     */
    public boolean isValid() {
        return id != null && health > 0;
    }
}
