package com.bradario.dungeon.common;

/**
 * Calls back once for every full interval of time fed to update; a long delta can hold several,
 * and the remainder carries over to the next update.
 */
public class Interval {
    public interface Callback {
        void onTick();
    }

    private float seconds;
    private float elapsed;
    private Callback callback;

    public Interval(float seconds, Callback callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    public void update(float delta) {
        elapsed += delta;
        while (elapsed >= seconds) {
            elapsed -= seconds;
            callback.onTick();
        }
    }

    public void setInterval(float seconds) {
        this.seconds = seconds;
    }
}
