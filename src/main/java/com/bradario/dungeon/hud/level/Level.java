package com.bradario.dungeon.hud.level;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Styles;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.missions.Mission;
import com.bradario.dungeon.hud.overlay.Popup;
import com.bradario.dungeon.scene.IconImage;
import com.bradario.dungeon.scene.ScreenMetrics;
import com.bradario.dungeon.util.AudioControl;

/**
 * The map: a backdrop, the scene of lights that a SceneRunner sets going, and the HUD over them.
 */
public class Level extends Group {
    public Group scene = new Group();
    public HudLayer hudLayer = new HudLayer();

    /**
     * The Play button into the level, and the missions panel listing the wallet's missions.
     */
    public static class HudLayer extends Group {
        public Popup missions = new Popup("Missions");

        HudLayer() {
            for (Mission mission : Wallet.getInstance().getMissions().getAll()) {
                missions.addRow(new Label(mission.getId() + ": " + mission.getState(), Styles.skin));
            }
            TextButton playButton = new TextButton("Play", Styles.skin);
            playButton.setPosition(ScreenMetrics.centerX, 60, Align.bottom);
            playButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioControl.startLevel();
                }
            });
            addActor(playButton);
        }
    }

    public Level() {
        addActor(new IconImage("back"));
        for (int i = 0; i < 5; i++) {
            IconImage light = new IconImage("light" + i);
            light.place(200 + i * 200, 300 + i % 2 * 100);
            scene.addActor(light);
        }
        addActor(scene);
        addActor(hudLayer);
    }

    /**
     * Stops the scene, closes the missions panel and takes the map off its stage.
     */
    public void destroy() {
        for (Actor actor : scene.getChildren()) {
            actor.clearActions();
        }
        hudLayer.missions.close();
        remove();
    }
}
