package com.bradario.dungeon.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.dungeon.hud.AssetPaths;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * The game's assets through one AssetManager: the texture atlas, the UI skin, the fonts, sounds
 * and music, and Spine skeleton data read against the same atlas.
 */
public class Assets {
    public static String atlasPath = "atlas/game.atlas";
    public static String fontsDir = "fonts/";
    public static AssetManager manager = new AssetManager();
    private static ObjectMap<String, SkeletonData> skeletons = new ObjectMap<>();

    /**
     * Queues what the game needs from the start; the loading itself is stepped by ProgressLoader.
     */
    public static void queueAll() {
        manager.load(atlasPath, TextureAtlas.class);
        manager.load(AssetPaths.comicUiSkin, Skin.class, new SkinLoader.SkinParameter(atlasPath));
        for (FontName name : FontName.values()) {
            manager.load(fontsDir + name + ".fnt", BitmapFont.class);
        }
        manager.load(AssetPaths.buySound, Sound.class);
        manager.load(AssetPaths.cantBuySound, Sound.class);
        manager.load(AssetPaths.openWindowSound, Sound.class);
        manager.load(AssetPaths.forestBirdsMusic, Music.class);
    }

    private static TextureAtlas getAtlas() {
        return load(atlasPath, TextureAtlas.class);
    }

    public static TextureRegion getRegion(String name) {
        return getAtlas().findRegion(name);
    }

    public static BitmapFont getFont(String name) {
        return load(fontsDir + name + ".fnt", BitmapFont.class);
    }

    public static Skin getSkin() {
        getAtlas();
        if (!manager.isLoaded(AssetPaths.comicUiSkin)) {
            manager.load(AssetPaths.comicUiSkin, Skin.class, new SkinLoader.SkinParameter(atlasPath));
            manager.finishLoadingAsset(AssetPaths.comicUiSkin);
        }
        return manager.get(AssetPaths.comicUiSkin, Skin.class);
    }

    public static Sound getSound(String path) {
        return load(path, Sound.class);
    }

    public static Music getMusic(String path) {
        return load(path, Music.class);
    }

    /**
     * Skeleton data is read once per path and kept until unload.
     */
    public static SkeletonData getSkeleton(String path) {
        SkeletonData data = skeletons.get(path);
        if (data == null) {
            data = new SkeletonJson(getAtlas()).readSkeletonData(Gdx.files.internal(path));
            skeletons.put(path, data);
        }
        return data;
    }

    public static boolean isSkeletonLoaded(String path) {
        return skeletons.containsKey(path);
    }

    /**
     * Drops a skeleton or a managed asset; a path that is not loaded is ignored.
     */
    public static void unload(String path) {
        skeletons.remove(path);
        if (manager.isLoaded(path)) {
            manager.unload(path);
        }
    }

    /**
     * Gives the asset, loading it now when it is not loaded yet.
     */
    private static <T> T load(String path, Class<T> type) {
        if (!manager.isLoaded(path, type)) {
            manager.load(path, type);
            manager.finishLoadingAsset(path);
        }
        return manager.get(path, type);
    }
}
