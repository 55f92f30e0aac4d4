/*
 * Lookup that returns a value for a string key as long or double.
 */
package com.bradario.dungeon.hud;

public interface NumericLookup {
    long getLongValue(String key);
    double getDoubleValue(String key);
}
