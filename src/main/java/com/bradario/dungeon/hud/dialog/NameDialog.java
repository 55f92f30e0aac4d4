package com.bradario.dungeon.hud.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.StageSetup;
import com.bradario.dungeon.core.Styles;

/**
 * Asks for a name: a text field and OK, which hands the text to onNameEntered. It is built at its
 * full size, so a caller can centre it before it opens; it starts closed.
 */
public class NameDialog extends Table {
    private TextField nameField = new TextField("", Styles.skin);

    public NameDialog() {
        super(Styles.skin);
        setBackground("panel");
        pad(16).defaults().pad(6);
        add("Your name").row();
        add(nameField).width(300).row();
        TextButton okButton = add(new TextButton("OK", getSkin())).getActor();
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onNameEntered(nameField.getText());
            }
        });
        pack();
        setVisible(false);
    }

    /**
     * Shows the dialog and sends input to the UI stage, where it belongs.
     */
    public void open() {
        setVisible(true);
        StageSetup.setInput(Config.instance.uiStage);
    }

    public void close() {
        setVisible(false);
    }

    /**
     * By default the dialog just closes.
     */
    public void onNameEntered(String text) {
        close();
    }
}
