package com.bradario.dungeon.hud.overlay;

/**
 * The HUD's parts that outlive a screen: its info dialog.
 */
public class Hud {
    private static Hud instance;
    private Popup dialog = new Popup("Tap a monster to knock it down");

    public static Hud get() {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }

    public Popup getDialog() {
        return dialog;
    }
}
