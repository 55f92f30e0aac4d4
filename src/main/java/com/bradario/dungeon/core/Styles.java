package com.bradario.dungeon.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Shared UI styles, built on first use once the fonts are loaded.
 */
public class Styles {
    public static Label.LabelStyle labelStyle = new Label.LabelStyle(
            Assets.getFont(FontName.SHOWCARD_GOTHIC25.toString()), Color.WHITE);
    /**
     * The comic UI skin: panel, button and text field styles.
     */
    public static Skin skin = Assets.getSkin();
}
