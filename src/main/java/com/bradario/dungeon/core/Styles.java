package com.bradario.dungeon.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Shared UI styles, built on first use once the fonts are loaded. */
public class Styles {
    public static Label.LabelStyle labelStyle = new Label.LabelStyle(
            Assets.getFont(FontName.SHOWCARD_GOTHIC25.toString()), Color.WHITE);
}
