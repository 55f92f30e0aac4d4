/*
 * Shows the shared Wallet's amount beside a coin icon in a panel that ignores touches. While the
 * panel is on a stage, the wallet listener rewrites the label with the long value it receives.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Styles;
import com.bradario.dungeon.scene.IconImage;
import com.bradario.dungeon.actors.Panel;

public class MoneyLabel extends Panel {

    private StringBuilder textBuffer;
    private Label label;
    private IconImage coinIcon;

    private Wallet wallet;
    private Wallet.ProfileListener walletListener = new Wallet.ProfileListener() {
        @Override
        public void onHealthChanged(long cash) {
            textBuffer.setLength(0);
            textBuffer.append(cash);
            label.setText(textBuffer);
        }
    };

    {
        textBuffer = new StringBuilder("9999999");
        label = new Label(textBuffer.toString(), Styles.labelStyle);
        label.setAlignment(Align.bottom | Align.left);
        coinIcon = new IconImage("bitcoin");

        {
            // Puts the label 10 units right of the icon and level with the icon's vertical middle.
            // An icon 32 by 32 places the label's left-center point at (42, 16).
            label.setPosition(coinIcon.getWidth() + 10, coinIcon.getHeight() / 2, Align.left);
            addActor(label);
            addActor(coinIcon);
        }
        fitToChildren();
        setTouchable(Touchable.disabled);
        wallet = Wallet.getInstance();
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Removing before adding keeps repeated stage changes from stacking registrations. A null
        // stage leaves the listener off, so a detached label stops updating.
        wallet.removeListener(walletListener);
        if (stage != null) {
            wallet.addListener(walletListener);
        }
    }
}
