/*
 * Main menu: shows a backdrop and title on the main stage and opens a name dialog on uiStage.
 * Entering a name stores it through Wallet as the current scene, closes the dialog, pauses and
 * switches to the map. hide clears both stages.
 */
package com.bradario.dungeon.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.dialog.NameDialog;
import com.bradario.dungeon.scene.IconImage;
import com.bradario.dungeon.scene.ScreenMetrics;
import com.bradario.dungeon.util.AudioControl;

public class MenuScreen extends ScreenAdapter {

    private IconImage backdrop = new IconImage("main_menu_back"), titleImage = new IconImage("main_menu");
    /**
     * The callback runs only after construction, by which time the constructor has set gameData.
     */
    private NameDialog nameInput = new NameDialog() {
        @Override
        public void onNameEntered(String text) {
            gameData.setCurrentScene(text);
            nameInput.close();
            gameData.pause();
            AudioControl.showMap();
        }
    };
    private Wallet gameData;


    public MenuScreen() {
        super();
        gameData = Wallet.getInstance();
    }

    @Override
    public void show() {
        // Title offset 100 right and 50 up from the screen origin.
        titleImage.place(ScreenMetrics.originX + 100, ScreenMetrics.originY + 50);
        Config.instance.stage.addActor(backdrop);
        Config.instance.stage.addActor(titleImage);

        nameInput.setPosition(ScreenMetrics.centerX, ScreenMetrics.centerY, Align.center);
        nameInput.open();

        Config.instance.uiStage.addActor(nameInput);

    }


    @Override
    public void hide() {
        Config.instance.clearStages();
    }

}
