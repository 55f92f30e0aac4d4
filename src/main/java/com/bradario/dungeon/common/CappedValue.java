package com.bradario.dungeon.common;

/**
 * A long that remembers the amount it started with. Saved by reflection in Wallet's JSON, so
 * both the value and the starting amount survive a load.
 */
public class CappedValue {
    private long initial;
    private long value;

    /**
     * For Json.
     */
    private CappedValue() {
    }

    public CappedValue(long initial) {
        this.initial = initial;
        this.value = initial;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }

    /**
     * Back to the amount given to the constructor.
     */
    public void reset() {
        value = initial;
    }
}
