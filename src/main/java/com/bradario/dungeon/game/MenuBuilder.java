package com.bradario.dungeon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.game.menu.SideMenu;

/**
 * Builds the level's side menu and lays out the level's view.
 */
public class MenuBuilder {
    private static float margin = 20;
    private static SideMenu sideMenu;

    public static SideMenu createSideMenu() {
        sideMenu = new SideMenu();
        return sideMenu;
    }

    /**
     * Fits the world view to the level's size and puts the last side menu in its top left corner.
     * The monsters went on the stage before the backdrop named "back", so the backdrop is sent
     * behind everything here.
     */
    public static void setup(float width, float height) {
        Viewport viewport = Config.instance.stage.getViewport();
        viewport.setWorldSize(width, height);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        Config.instance.stage.getRoot().findActor("back").toBack();
        sideMenu.getActor().setPosition(margin, height - margin, Align.topLeft);
    }
}
