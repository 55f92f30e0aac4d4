/*
 * Base class holding a mutable name with a plain getter and setter.
 */
package com.bradario.dungeon.hud;

public class NamedObject {
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
