package com.bradario.dungeon.hud.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.Styles;
import com.bradario.dungeon.scene.ScreenMetrics;

/**
 * A panel opened in the middle of the UI stage: a title with a close button beside it, then one
 * row per added actor. The close button closes it unless a caller clears its listeners.
 */
public class Popup extends Table {
    public TextButton closeButton = new TextButton("X", Styles.skin);

    public Popup(String title) {
        super(Styles.skin);
        setBackground("panel");
        pad(16).defaults().pad(6).fillX();
        add(title).expandX();
        add(closeButton).row();
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });
    }

    public <T extends Actor> T addRow(T actor) {
        add(actor).colspan(2).row();
        return actor;
    }

    public TextButton addButton(String text) {
        return addRow(new TextButton(text, getSkin()));
    }

    public void open() {
        pack();
        setPosition(ScreenMetrics.centerX, ScreenMetrics.centerY, Align.center);
        Config.instance.uiStage.addActor(this);
    }

    public void close() {
        remove();
    }
}
