package com.bradario.dungeon;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the real Game once per test JVM on the desktop backend (under Xvfb) and runs test code
 * on its render thread.
 */
public final class GameHarness {
    private static Game game;

    public static synchronized Game start() throws Exception {
        if (game == null) {
            CompletableFuture<Game> started = new CompletableFuture<>();
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(640, 360);
                // The tests keep their profile under target/, away from the player's own.
                config.setPreferencesConfig("target/.prefs/", Files.FileType.Local);
                new Lwjgl3Application(new Game() {
                    @Override
                    public void create() {
                        super.create();
                        started.complete(this);
                    }
                }, config);
            }, "gdx");
            thread.setDaemon(true);
            thread.start();
            game = started.get(60, TimeUnit.SECONDS);
        }
        return game;
    }

    /** Runs the code on the render thread and gives its result. */
    public static <T> T onGl(Callable<T> code) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    public static void onGl(Runnable code) throws Exception {
        onGl(() -> {
            code.run();
            return null;
        });
    }

    /** Waits until the game has rendered the given number of further frames. */
    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            onGl(() -> null);
        }
    }

    /** Renders frames until the splash screen has handed over to the next screen. */
    public static void waitForLoading() throws Exception {
        start();
        for (int i = 0; i < 2000 && onGl(() -> game.getScreen() instanceof com.bradario.dungeon.screens.SplashScreen); i++) {
            Thread.sleep(5);
        }
    }
}
