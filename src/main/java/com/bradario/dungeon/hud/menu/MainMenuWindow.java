package com.bradario.dungeon.hud.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Styles;
import com.bradario.dungeon.hud.overlay.Popup;
import com.bradario.dungeon.hud.transition.Transition;
import com.bradario.dungeon.scene.ScreenMetrics;

/**
 * The level's menu over the whole screen: info and pause buttons in the top right corner, the
 * pause and result panels, and the transition that covers the level as it starts.
 */
public class MainMenuWindow extends Group {
    public static MainMenuWindow instance;
    public Transition transition = new Transition();
    public TextButton infoButton = new TextButton("Info", Styles.skin), pauseButton = new TextButton("Pause", Styles.skin);
    public PausePanel pausePanel = new PausePanel();
    public ResultPanel resultPanel = new ResultPanel();

    public static class PausePanel extends Popup {
        public TextButton homeButton = addButton("Home");

        PausePanel() {
            super("Paused");
        }
    }

    public static class ResultPanel extends Popup {
        public TextButton homeButton = addButton("Home"), restartButton = addButton("Restart"),
                nextButton = addButton("Next");

        ResultPanel() {
            super("Level cleared!");
        }
    }

    public MainMenuWindow() {
        instance = this;
        setSize(ScreenMetrics.worldWidth, ScreenMetrics.worldHeight);
        setTouchable(Touchable.childrenOnly);
        pauseButton.setPosition(getWidth() - 20, getHeight() - 20, Align.topRight);
        infoButton.setPosition(pauseButton.getX() - 10, getHeight() - 20, Align.topRight);
        addActor(infoButton);
        addActor(pauseButton);
        addActor(transition);
    }

    /**
     * Closes the panels and puts a fresh transition, ready to play, on top.
     */
    public void reset() {
        pausePanel.close();
        resultPanel.close();
        transition.remove();
        transition = new Transition();
        addActor(transition);
    }
}
