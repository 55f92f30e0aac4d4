/*
 * Loading screen: shows a centred title label and, each frame, advances the loader and draws a
 * ring of dots whose arc grows with load progress. endAngle eases halfway toward the target each
 * frame, so the ring lags behind the real progress. hide clears the stage.
 */
package com.bradario.dungeon.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.loading.ProgressLoader;
import com.bradario.dungeon.scene.ScreenMetrics;

public class SplashScreen extends ScreenAdapter {

    private static String TITLE = "KESTREL";
    public Label label;
    ScreenMetrics stage;
    ProgressLoader loader;
    float startAngle = -90;
    float circleX = 0, circleY = 0;
    float radius = 250;
    float endAngle = startAngle;

    public SplashScreen(ScreenMetrics stage, ProgressLoader loader) {
        this.stage = stage;
        this.loader = loader;
    }

    @Override
    public void show() {
        label = new Label(TITLE, new Label.LabelStyle(Config.instance.font, Color.WHITE));
        stage.addActor(label);
        label.setPosition(ScreenMetrics.centerX, ScreenMetrics.centerY, Align.center);
    }

    @Override
    public void hide() {
        stage.clear();
    }

    @Override
    public void render(float delta) {
        loader.update(delta);
        ShapeRenderer shapes = Config.instance.shapes;
        shapes.setProjectionMatrix(stage.getCamera().combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // Example: progress 0.5 gives a target of 90; from -90, endAngle goes to 0 on the first
        // frame, then to 45.
        float targetAngle = startAngle + 360 * loader.getProgress();
        endAngle = MathUtils.lerp(endAngle, targetAngle, 0.5f);
        // Steps i down one degree at a time from 90 while i > -endAngle. At endAngle -90 nothing
        // is drawn; at endAngle 0 dots are drawn for i = 90 down to 1, starting at the top of the
        // circle and moving clockwise.
        for (float i = -startAngle; i > -endAngle; i -= 1) {
            circleX = ScreenMetrics.centerX + radius * MathUtils.cos(
                    i * MathUtils.degreesToRadians);
            circleY = ScreenMetrics.centerY + radius * MathUtils.sin(
                    i * MathUtils.degreesToRadians);
            shapes.circle(circleX, circleY, 20);
        }

        shapes.end();
    }
}
