package com.bradario.dungeon.scene;

import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.physics.BodyPart;

import java.util.Comparator;

/**
 * Body parts crossed by a ray, each with the fraction along the ray where it was crossed.
 */
public class HitList {
    public static class Hit {
        public final float t;
        public final BodyPart part;

        Hit(float t, BodyPart part) {
            this.t = t;
            this.part = part;
        }
    }

    private Array<Hit> hits = new Array<>();

    public void clear() {
        hits.clear();
    }

    public void addHit(float t, BodyPart part) {
        hits.add(new Hit(t, part));
    }

    /**
     * Nearest first: the smallest fraction along the ray.
     */
    public void sort() {
        hits.sort(new Comparator<Hit>() {
            @Override
            public int compare(Hit a, Hit b) {
                return Float.compare(a.t, b.t);
            }
        });
    }

    public Array<Hit> getHits() {
        return hits;
    }
}
