/*
 * Draws a lightning bolt as many short sprite segments. setPath turns each pair of consecutive
 * path points into a pooled segment, then runs subdivide three times so that long segments are
 * split at a randomly displaced midpoint into a zigzag. act advances an Interval that, every 0.005
 * s, counts each segment down by one tick and frees expired segments back to the pool. draw
 * renders only active segments, choosing texture frame and width from how far each has counted
 * down.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.common.Interval;
import com.bradario.dungeon.common.ObjectPool;
import com.bradario.dungeon.common.VectorOps;

public class LightningEffect extends Actor {
    /**
     * Each pass halves every segment longer than minSegmentLength, so one input segment can become
     * up to 2^3 = 8 pieces.
     */
    private static int subdivisionPasses = 3;
    private static int textureCount = 5;
    private static int frameCount = 4;
    TextureRegion[] textures;
    /**
     * Largest perpendicular distance, either side, by which a split point is moved off the
     * straight line.
     */
    float offsetRange = 30f;
    float minSegmentLength = 75f;
    public Array<LightningSegment> segments = new Array<>();
    Array<LightningSegment> building = new Array<>();
    Array<LightningSegment> subdivided = new Array<>();
    Array<LightningSegment> carryOver = new Array<>();
    Array<LightningSegment> expired = new Array<>();
    /**
     * Scratch vectors reused by subdivide; obtain copies their coordinates into each new segment,
     * so reusing them on the next loop step does not disturb segments already made.
     */
    VectorOps startHelper = VectorOps.create();
    VectorOps directionHelper = VectorOps.create();
    Sprite sprite;
    Interval ticker = new Interval(0.005f, new Interval.Callback() {
        @Override
        public void onTick() {
            for (int i = 0; i < segments.size; i++) {
                LightningSegment segment = segments.get(i);
                // Expired segments are only collected here and removed after the loop, so the
                // indices of this loop are not shifted while it runs.
                if (segment.isExpired()) {
                    expired.add(segment);
                } else {
                    segment.tick();
                }
            }
            for (int i = 0; i < expired.size; i++) {
                expired.get(i).free();
            }
            // Removal uses identity comparison, so only the exact segment objects collected above
            // are dropped.
            segments.removeAll(expired, true);
            expired.clear();
        }
    });

    public LightningEffect() {
        loadTextures();
        sprite = new Sprite(textures[0]);
        sprite.setOrigin(0f, 0f);
    }

    private void loadTextures() {
        textures = new TextureRegion[textureCount];
        for (int i = 0; i < textureCount; i++) {
            textures[i] = Assets.getRegion("light" + i);
        }
    }

    public void setPath(Array<VectorOps> path) {
        for (int i = 1; i < path.size; i++) {
            // The extra lifetime is the path index, so segments further along the path get more
            // ticks: the segment ending at point 3 has totalTicks 10 + 3 = 13 and becomes visible
            // later than the first one.
            building.add(LightningSegment.obtain(path.get(i - 1), path.get(i), i));
        }
        for (int i = 0; i < subdivisionPasses; i++) {
            // subdivide refills and returns the same array it was given, so building keeps
            // pointing at one list across passes.
            building = subdivide(building);
        }
        segments.addAll(building);
        building.clear();
    }

    //creates a list of zigzag lines from a straight line
    private Array<LightningSegment> subdivide(Array<LightningSegment> input) {
        for (int i = 0; i < input.size; i++) {
            LightningSegment segment = input.get(i);
            // Segments of 75 units or less are passed through unchanged.
            if (segment.length <= minSegmentLength) {
                subdivided.add(segment);
            } else {
                // Example: a segment from (0,0) to (200,0) gives middle (100,0) and direction
                // (1,0); rotated counterclockwise that is (0,1), and with offset 12 the split
                // point becomes (100,12).
                Vector2 middle = startHelper.assign(segment.start).plus(segment.end).scl(0.5f);
                Vector2 direction = directionHelper.assign(segment.end).minus(segment.start).nor();
                float offset = MathUtils.random(-offsetRange, offsetRange);
                middle.add(direction.rotate90(1).scl(offset));
                // Both halves receive the loop index i as their extra lifetime, not the parent
                // segment's value.
                subdivided.add(LightningSegment.obtain(segment.start, middle, i));
                subdivided.add(LightningSegment.obtain(middle, segment.end, i));
                // The parent is freed only after its coordinates were copied into the two halves.
                segment.free();
            }
        }
        // The input list is cleared and refilled in place with the split results followed by
        // carryOver.
        input.clear();
        input.addAll(subdivided);
        input.addAll(carryOver);
        subdivided.clear();
        carryOver.clear();
        return input;
    }

    @Override
    public void act(float delta) {
        ticker.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < segments.size; i++) {
            LightningSegment segment = segments.get(i);
            if (segment.isActive()) {
                // Width is 5 + 10 * alpha: frame 0 gives alpha 2 and width 25, frame 1 gives alpha
                // 1 and width 15, frame 3 gives alpha 0.5 and width 10, so the bolt thins as it
                // ages.
                sprite.setSize(5f + 5 * 2f * segment.getAlpha(), segment.length);
                // The origin sits at the bottom center so rotation pivots around the segment's
                // start point.
                sprite.setOrigin(sprite.getWidth() / 2f, 0f);
                sprite.setPosition(segment.start.x, segment.start.y);
                // Vector2 angles are measured from the +x axis while the sprite's length runs
                // along its height, so 90 degrees are subtracted to lay the height along the
                // segment.
                sprite.setRotation(segment.angle - 90);
                sprite.setRegion(textures[segment.getTextureIndex()]);
                sprite.draw(batch);
            }
        }
    }

    /**
     * One static scratch vector shared by every segment for its geometry calculation.
     */
    static Vector2 tempVector = new Vector2();

    public static class LightningSegment implements ObjectPool.Poolable {
        public Vector2 start = new Vector2();
        public Vector2 end = new Vector2();
        public float angle = 0, length = 0;
        /**
         * lifetime is the base window during which a segment is shown; totalTicks is that base
         * plus the per-segment extra passed to obtain.
         */
        public int lifetime = 10, totalTicks = 0, remainingTicks = 0;

        public static LightningSegment obtain(float x1, float y1, float x2, float y2, int lifetime) {
            LightningSegment segment = (LightningSegment) ObjectPool.obtain(LightningSegment.class);
            if (segment == null) {
                segment = new LightningSegment();
            }
            segment.initialize(x1, y1, x2, y2, lifetime);
            return segment;
        }

        public static LightningSegment obtain(Vector2 a, Vector2 b, int lifetime) {
            return obtain(a.x, a.y, b.x, b.y, lifetime);
        }

        private void initialize(float x1, float y1, float x2, float y2, int lifetime) {
            start.set(x1, y1);
            end.set(x2, y2);
            updateGeometry();
            totalTicks = this.lifetime + lifetime;
            remainingTicks = totalTicks;
        }

        private void updateGeometry() {
            Vector2 offsetVector = tempVector.set(end).sub(start);
            angle = offsetVector.angle();
            length = offsetVector.len();
        }

        public boolean isActive() {
            // A segment stays hidden until remainingTicks drops below lifetime: with totalTicks 13
            // it is hidden for 3 ticks and then visible for 10, which staggers segments along the
            // path.
            return remainingTicks < lifetime;
        }

        public boolean isExpired() {
            return remainingTicks <= 0;
        }

        public void tick() {
            remainingTicks--;
        }

        public float getAlpha() {
            float normalized = (this.getTextureIndex() + 1) * 0.5f;
            return 1f / normalized;
        }

        public int getTextureIndex() {
            // Example with totalTicks 12 and frameCount 4: normalized is 3; remainingTicks 9 gives
            // 4 - 3 = 1, and remainingTicks 1 gives 3.67, which is clamped and truncated to 3, so
            // the index climbs from 0 to 3 as ticks run out.
            float normalized = totalTicks / (float) frameCount;
            float value = frameCount - remainingTicks / normalized;
            return (int) MathUtils.clamp(value, 0f, frameCount - 1);
        }

        @Override
        public void reset() {}

        public void free() {
            ObjectPool.free(LightningSegment.class, this);
        }
    }
}
