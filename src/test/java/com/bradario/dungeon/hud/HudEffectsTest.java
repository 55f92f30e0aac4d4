/*
 * Tests of HUD and effect actors against the real game: load waits for the splash screen to hand
 * over, and each test body runs on the render thread through GameHarness.onGl, sharing the game's
 * stages, the Wallet and ObjectPool with every other test. Geometry is checked by drawing an actor
 * into RecordingBatch and reading the bounds of each vertex array it drew.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.bradario.dungeon.GameHarness;
import com.bradario.dungeon.common.ObjectPool;
import com.bradario.dungeon.common.VectorOps;
import com.bradario.dungeon.core.Config;
import com.esotericsoftware.spine.AnimationState;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class HudEffectsTest {
    /** Keeps the bounds of every vertex batch drawn. */
    static class RecordingBatch extends SpriteBatch {
        Array<Rectangle> boxes = new Array<>();

        @Override
        public void draw(Texture texture, float[] v, int offset, int count) {
            Rectangle box = new Rectangle(v[offset], v[offset + 1], 0, 0);
            // SpriteBatch vertices take five floats each, x and y first, so stepping by 5 visits
            // every corner; the box starts as a point at the first corner and merge grows it.
            for (int i = offset; i < offset + count; i += 5) box.merge(v[i], v[i + 1]);
            boxes.add(box);
            super.draw(texture, v, offset, count);
        }
    }

    static RecordingBatch batch;

    /**
     * Creates the batch lazily on the render thread, which holds the GL context; the returned
     * array is shared and is overwritten by the next call.
     */
    static Array<Rectangle> draw(Actor actor) {
        if (batch == null) batch = new RecordingBatch();
        batch.boxes.clear();
        batch.begin();
        actor.draw(batch, 1);
        batch.end();
        return batch.boxes;
    }

    @BeforeClass
    public static void load() throws Exception {
        GameHarness.waitForLoading();
    }

    @Test
    public void moneyLabelFollowsWalletOnlyOnStage() throws Exception {
        GameHarness.onGl(() -> {
            Wallet wallet = Wallet.getInstance();
            MoneyLabel money = new MoneyLabel();
            Label label = (Label) money.getChildren().first();
            Config.instance.uiStage.addActor(money);
            wallet.addHealth(7);
            assertEquals(String.valueOf(wallet.getHealth()), label.getText().toString());
            money.remove();
            wallet.addHealth(3);
            // Once removed, the label keeps the text it had before the last 3 health were added.
            assertEquals(String.valueOf(wallet.getHealth() - 3), label.getText().toString());
        });
    }

    @Test
    public void progressBarDrawsFillAndDebugText() throws Exception {
        GameHarness.onGl(() -> {
            ProgressBar bar = new ProgressBar(Color.RED);
            bar.setPosition(10, 20);
            bar.setProgress(25, 100);
            Array<Rectangle> boxes = draw(bar);
            // Two arrays are drawn: a background ending at x 110, and a fill whose right edge is
            // 13.5 plus the progress share of 93, so 25 of 100 gives 13.5 + 23.25.
            assertEquals(2, boxes.size);
            assertEquals(110, boxes.get(0).x + boxes.get(0).width, 0.01f);
            assertEquals(13.5f + 23.25f, boxes.get(1).x + boxes.get(1).width, 0.01f);
            // Debug adds a third draw, text above y 70; the finally block restores the flag so it
            // does not reach other tests.
            Config.debug = true;
            try {
                bar.setProgress(50, 100);
                boxes = draw(bar);
                assertEquals(13.5f + 46.5f, boxes.get(1).x + boxes.get(1).width, 0.01f);
                assertEquals(3, boxes.size);
                assertTrue(boxes.get(2).y > 70);
            } finally {
                Config.debug = false;
            }
        });
    }

    @Test
    public void floatingTextRisesFadesAndComesBackFromPool() throws Exception {
        GameHarness.onGl(() -> {
            FloatingText text = FloatingText.show("+5", Color.YELLOW, 100, 100);
            assertSame(Config.instance.stage, text.getStage());
            // Rises 100 units a second: 0.25 s lifts y from 100 to 125.
            text.act(0.25f);
            assertEquals(125, text.getY(), 0.01f);
            text.act(0.3f);
            text.act(0.1f);
            // After 0.65 s in all, alpha is down to 0.6; after 0.85 s the text has left the stage.
            assertEquals(0.6f, text.getColor().a, 0.01f);
            text.act(0.2f);
            assertNull(text.getStage());
            FloatingText again = FloatingText.show("+1", Color.YELLOW, 0, 0);
            // show hands back the same pooled instance, reset to full alpha and rising from its
            // new y.
            assertSame(text, again);
            assertEquals(1, again.getColor().a, 0);
            again.act(0.1f);
            assertEquals(10, again.getY(), 0.01f);
            again.remove();
        });
    }

    @Test
    public void bloodAndPoofPlayOnceThenReturnToPool() throws Exception {
        GameHarness.onGl(() -> {
            BloodSplash blood = BloodSplash.obtain(200, 150);
            assertSame(Config.instance.worldGroup, blood.getParent());
            AnimationState.TrackEntry entry = blood.getState().getCurrent(0);
            assertTrue(entry.getAnimation().getName().matches("splash[1-4]") && !entry.getLoop());
            blood.act(0.1f);
            Rectangle box = draw(blood).first();
            // The drawn box is centred within 8 units of the spawn point.
            assertEquals(200, box.x + box.width / 2, 8);
            assertEquals(150, box.y + box.height / 2, 8);
            PoofEffect poof = PoofEffect.spawn(50, 50);
            assertEquals("fx", poof.getState().getCurrent(0).getAnimation().getName());
            for (int i = 0; i < 10; i++) {
                blood.act(0.1f);
                poof.act(0.1f);
            }
            // One second of steps ends both animations; each effect then removes itself and goes
            // back to its pool, where the next obtain finds it.
            assertNull(blood.getParent());
            assertNull(poof.getParent());
            assertSame(poof, ObjectPool.obtain(PoofEffect.class));
            assertSame(blood, BloodSplash.obtain(0, 0));
            blood.remove();
        });
    }

    @Test
    public void lightningZigzagsAgesAndFreesSegments() throws Exception {
        GameHarness.onGl(() -> {
            LightningEffect bolt = new LightningEffect();
            VectorOps end = VectorOps.create();
            end.x = 600;
            bolt.setPath(Array.with(VectorOps.create(), end));
            // A copy, because bolt.segments empties as the segments age.
            Array<LightningEffect.LightningSegment> segments = new Array<>(bolt.segments);
            // A straight path 600 long becomes 8 segments chained end to start, at least one bent
            // off y 0, the last ending exactly at the path's end.
            assertEquals(8, segments.size);
            boolean bent = false;
            for (int i = 1; i < segments.size; i++) {
                assertEquals(segments.get(i - 1).end, segments.get(i).start);
                bent |= segments.get(i).start.y != 0;
            }
            assertTrue(bent);
            assertEquals(new Vector2(600, 0), segments.peek().end);
            // Nothing is drawn before the first act; one 0.007 s step gives two draws, and 21
            // steps leave no segments.
            assertEquals(0, draw(bolt).size);
            bolt.act(0.007f);
            assertEquals(2, draw(bolt).size);
            for (int i = 0; i < 20; i++) bolt.act(0.007f);
            assertEquals(0, bolt.segments.size);
            ObjectSet<Object> pooled = new ObjectSet<>();
            // Drains the pool until obtain returns null, then checks that every old segment was in
            // it.
            for (Object s; (s = ObjectPool.obtain(LightningEffect.LightningSegment.class)) != null; ) pooled.add(s);
            for (Object s : segments) assertTrue(pooled.contains(s));
        });
    }
}
