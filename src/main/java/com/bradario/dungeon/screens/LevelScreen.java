/*
 * Runs a playing level. show points input at uiStage, builds the main menu window and wires its
 * buttons, then adds the level UI at once or after the menu transition completes, and reports the
 * level start. Panel buttons pause and resume Config.instance around the dialogs they open. hide
 * unloads monster assets, clears the session and stages, detaches the shared dialog listener,
 * resets the menu and saves the wallet.
 */
package com.bradario.dungeon.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.core.EventBus;
import com.bradario.dungeon.core.StageSetup;
import com.bradario.dungeon.game.MenuBuilder;
import com.bradario.dungeon.game.menu.SideMenu;
import com.bradario.dungeon.game.session.Director;
import com.bradario.dungeon.game.session.Session;
import com.bradario.dungeon.hud.AssetPaths;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.Telemetry;
import com.bradario.dungeon.hud.analytics.Analytics;
import com.bradario.dungeon.hud.menu.MainMenuWindow;
import com.bradario.dungeon.hud.overlay.Hud;
import com.bradario.dungeon.hud.save.SaveManager;
import com.bradario.dungeon.hud.transition.Transition;
import com.bradario.dungeon.scene.IconImage;
import com.bradario.dungeon.scene.ScreenMetrics;
import com.bradario.dungeon.util.AudioControl;

public class LevelScreen extends ScreenAdapter {

    /**
     * Kept as a field so hide can remove this exact instance from the shared Hud dialog's close
     * button.
     */
    private ClickListener closeListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Config.instance.resume();
        }
    };

    @Override
    public void show() {
        Telemetry.track(Director.INS);
        StageSetup.setInput(Config.instance.uiStage);

        addMenuButtons();

        Transition transition = MainMenuWindow.instance.transition;
        // When a transition is active, the level UI is built only in its completion callback.
        if (transition.isActive()) {
            transition.play();
            transition.onComplete(new Runnable() {
                @Override
                public void run() {
                    addLevelUi();
                }
            });
        } else {
            addLevelUi();
        }

        // Reported right away, even while the transition is still playing.
        Analytics.levelStarted();

    }

    @Override
    public void hide() {
        // Runs first, while Director.INS still supplies the monster names to unload.
        disposeAssets();
        Session.clear();
        Config.instance.clearStages();
        // Detaches the listener added in addMenuButtons, since Hud.get() returns a dialog that
        // outlives this screen.
        Hud.get().getDialog().closeButton.removeListener(closeListener);
        MainMenuWindow.instance.reset();

        SaveManager.get().save(Wallet.serialize());
    }

    private void addLevelUi() {
        // Must run before the actors below, which read Session.frontRegion and the session size.
        Session.start(Director.INS.level);

        SideMenu baseSideMenu = MenuBuilder.createSideMenu();
        ScreenMetrics stage = Config.instance.stage;

        Image l_back = new Image(Assets.getRegion("back"));
        l_back.setName("back");
        IconImage l_front = new IconImage(Session.frontRegion).withName("front");

        // Add order is draw order: back, then side menu, then front on top.
        stage.addActor(l_back);
        stage.addActor(baseSideMenu.getActor());
        stage.addActor(l_front);
        MenuBuilder.setup(Session.getWidth(), Session.getHeight());
        Config.instance.resume();
    }

    private void addMenuButtons() {
        final MainMenuWindow menu = new MainMenuWindow();
        menu.setPosition(ScreenMetrics.centerX, ScreenMetrics.centerY, Align.center);
        Config.instance.uiStage.addActor(menu);

        menu.infoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Config.instance.pause();
                Hud.get().getDialog().open();
            }
        });

        menu.pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Config.instance.pause();
                menu.pausePanel.open();
                EventBus.get().playSound(AssetPaths.openWindowSound);
            }
        });

        // Drops any listeners already on the button so only the resume-and-close handler below
        // runs.
        menu.pausePanel.closeButton.clearListeners();
        menu.pausePanel.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Config.instance.resume();
                menu.pausePanel.close();
                EventBus.get().playSound(AssetPaths.openWindowSound);
            }
        });

        Hud.get().getDialog().closeButton.addListener(closeListener);

        menu.pausePanel.homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioControl.showMap();
            }
        });

        menu.resultPanel.homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioControl.showMap();
            }
        });
        menu.resultPanel.restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Director.INS.restart();
                AudioControl.startLevel();
            }
        });
        menu.resultPanel.nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Director.INS.next();
                AudioControl.startLevel();
            }
        });
    }

    /**
     * После завершения уровня убираем ненужные ресурсы
     */
    private void disposeAssets() {
        // Each path is monsterDir + name + ".json", e.g. "bat" gives monsterDir + "bat.json";
        // names are taken from both lists, so a name present in both is unloaded twice.
        for (String s : Director.INS.monsters) {
            Assets.unload(AssetPaths.monsterDir + s + ".json");
        }
        for (String s : Director.INS.extraMonsters) {
            Assets.unload(AssetPaths.monsterDir + s + ".json");
        }
    }
}
