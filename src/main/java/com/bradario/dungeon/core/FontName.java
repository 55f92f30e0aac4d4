package com.bradario.dungeon.core;

/**
 * Bitmap fonts under fonts/, loaded by Assets as fonts/NAME.fnt.
 */
public enum FontName {
    SHOWCARD_GOTHICOUTLINE25, SHOWCARD_GOTHIC25
}
