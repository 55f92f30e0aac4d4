package com.bradario.dungeon.core;

import com.badlogic.gdx.audio.Music;
import com.bradario.dungeon.hud.Wallet;

/**
 * Plays sounds and music at the volumes the player's wallet holds.
 */
public class EventBus {
    private static EventBus instance;
    private Music music;

    public static EventBus get() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void playSound(String path) {
        Assets.getSound(path).play(Wallet.getInstance().getSoundVolume());
    }

    /**
     * The previous music stops; the new one loops.
     */
    public void playMusic(String path) {
        if (music != null) {
            music.stop();
        }
        music = Assets.getMusic(path);
        music.setLooping(true);
        music.setVolume(Wallet.getInstance().getMusicVolume());
        music.play();
    }
}
