/*
 * Holds a panel with a money label, sized to that label once when built.
 */
package com.bradario.dungeon.game.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bradario.dungeon.actors.Panel;
import com.bradario.dungeon.hud.MoneyLabel;

/**
 * The level's side panel, showing the player's money.
 */
public class SideMenu {
    private Panel panel = new Panel();

    public SideMenu() {
        panel.addActor(new MoneyLabel());
        // Sizing happens only here, so a label that grows later does not resize the panel.
        panel.fitToChildren();
    }

    public Actor getActor() {
        return panel;
    }
}
