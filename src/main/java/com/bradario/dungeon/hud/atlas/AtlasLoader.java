package com.bradario.dungeon.hud.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;

/**
 * Reads the sprite outlines stored beside a skeleton: for "skeletons/monster/orc.json" the file
 * "skeletons/monster/orc.outline", a JSON object from slot index to that slot's outline.
 */
public class AtlasLoader {
    /**
     * Null when the skeleton has no outline file.
     */
    public static SkeletonAtlas load(String path) {
        FileHandle skeleton = Gdx.files.internal(path);
        FileHandle file = skeleton.sibling(skeleton.nameWithoutExtension() + ".outline");
        if (!file.exists()) return null;
        return new SkeletonAtlas(new JsonReader().parse(file));
    }
}
