/*
 * Drives the whole game on its GL thread through GameHarness. The test methods are named a_ to f_
 * so that NAME_ASCENDING runs them as one continuous session: splash, menu name dialog, map, level
 * play, results, then a fresh create that loads the saved profile. The static game, the player
 * name and the captured log carry state between tests, so each test depends on the screen the
 * previous one left. Helpers find actors by type in stage trees, turn an actor's centre into
 * screen coordinates for a touchDown/touchUp pair, and poll conditions for about three seconds.
 */
package com.bradario.dungeon.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.Game;
import com.bradario.dungeon.GameHarness;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.game.session.Director;
import com.bradario.dungeon.game.session.Session;
import com.bradario.dungeon.hud.AssetPaths;
import com.bradario.dungeon.hud.MissionKeys;
import com.bradario.dungeon.hud.MoneyLabel;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.dialog.NameDialog;
import com.bradario.dungeon.hud.level.Level;
import com.bradario.dungeon.hud.menu.MainMenuWindow;
import com.bradario.dungeon.hud.overlay.Hud;
import com.bradario.dungeon.hud.save.SaveManager;
import com.bradario.dungeon.scene.IconImage;
import com.bradario.dungeon.util.AudioControl;
import com.bradario.dungeon.world.spine.SpineActor;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.concurrent.Callable;

import static com.bradario.dungeon.GameHarness.frames;
import static com.bradario.dungeon.GameHarness.onGl;
import static org.junit.Assert.*;

/** The screens in the order a player meets them, on the real Game; taps go through its input processor. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameFlowTest {
    private static Game game;
    /**
     * nanoTime makes the scene name unique per run, so finding it in the save proves this run
     * wrote it. The c_ test compares it with the plain scene, which shows no missions panel.
     */
    private static String name = "hero_" + System.nanoTime() + "_" + MissionKeys.openMissionsKey;
    /**
     * Filled by the logger that d_ installs; later checks look for event names in it.
     */
    private static StringBuffer log = new StringBuffer();

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.start();
    }

    /**
     * Depth-first over the tree: a Group is added when it matches and is also searched, so nested
     * matches come back in child order.
     */
    private static <T extends Actor> Array<T> all(Group group, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(all((Group) actor, type));
        }
        return found;
    }

    /**
     * Throws when no actor of the type exists, because first() on an empty Array fails.
     */
    private static <T extends Actor> T first(Stage stage, Class<T> type) throws Exception {
        return onGl(() -> all(stage.getRoot(), type).first());
    }

    private static void tapAt(Stage stage, Vector2 at) throws Exception {
        onGl(() -> {
            // The conversion rewrites the vector in place, which is why every caller passes a new
            // one.
            stage.stageToScreenCoordinates(at);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) at.x, (int) at.y, 0, 0);
            input.touchUp((int) at.x, (int) at.y, 0, 0);
        });
    }

    private static void tap(Actor actor) throws Exception {
        tapAt(actor.getStage(), onGl(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // Polls up to 300 times with 10 ms sleeps, about 3 s plus the GL round trips. It then
        // asserts once more, so a timeout fails with the condition still false.
        for (int i = 0; i < 300 && !onGl(condition); i++) Thread.sleep(10);
        assertTrue(onGl(condition));
    }

    private static Object screen() throws Exception {
        return onGl(() -> game.getScreen());
    }

    @Test
    public void a_splashRingFollowsLoadingThenMenu() throws Exception {
        // Reads the splash before loading ends; the cast fails if another screen is already
        // showing.
        SplashScreen splash = onGl(() -> (SplashScreen) game.getScreen());
        assertEquals("KESTREL", onGl(() -> splash.label.getText().toString()));
        float last = splash.startAngle;
        while (screen() == splash) {
            float[] now = onGl(() -> new float[]{splash.loader.getProgress(), splash.endAngle});
            // The ring's end angle never moves back and never runs ahead of progress. At progress
            // p it stays within startAngle + 360 × p, so half loaded allows 180 degrees of sweep.
            assertTrue(now[1] >= last && now[1] <= splash.startAngle + 360 * now[0] + 0.01f);
            last = now[1];
        }
        // An end angle past the start proves the ring moved at least once before the menu
        // appeared.
        assertTrue(last > splash.startAngle);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void b_menuNameShowsTheMap() throws Exception {
        assertEquals(2, (int) onGl(() -> all(Config.instance.stage.getRoot(), IconImage.class).size));
        NameDialog dialog = first(Config.instance.uiStage, NameDialog.class);
        assertTrue(dialog.isVisible());
        onGl(() -> all(dialog, TextField.class).first().setText("plain"));
        // Tapping the dialog's first button submits the typed name. The name becomes the current
        // scene, and the game stays paused on the map screen.
        tap(onGl(() -> all(dialog, TextButton.class).first()));
        assertEquals("plain", Wallet.getInstance().getCurrentScene());
        assertTrue(Wallet.getInstance().isPaused());
        assertTrue(screen() instanceof StageScreen);
    }

    @Test
    public void c_mapRunsItsSceneAndOpensMissionsByName() throws Exception {
        Level plain = first(Config.instance.uiStage, Level.class);
        assertFalse(plain.hudLayer.missions.hasParent());
        onGl(() -> {
            Wallet.getInstance().setCurrentScene(name);
            // Changing the scene and calling showMap replaces the Level actor and saves the
            // profile under the new name.
            AudioControl.showMap();
        });
        assertFalse(plain.hasParent());
        // The first child of the old scene has no actions left after the switch.
        assertFalse(plain.scene.getChildren().first().hasActions());
        assertTrue(SaveManager.get().load().contains(name));

        Level level = first(Config.instance.uiStage, Level.class);
        assertTrue(level.hudLayer.missions.hasParent());
        // Two cells more than one per mission.
        assertEquals(Wallet.getInstance().getMissions().getAll().size + 2, level.hudLayer.missions.getCells().size);
        // No audio device here, so the music never plays; the loop flag shows playMusic ran on it.
        assertTrue(Assets.getMusic(AssetPaths.forestBirdsMusic).isLooping());
        onGl(() -> {
            // Clearing every action and then resuming checks that resume restarts an action on
            // each scene child.
            level.scene.getChildren().forEach(Actor::clearActions);
            game.resume();
        });
        for (Actor light : level.scene.getChildren()) assertTrue(light.hasActions());
    }

    private static void play() throws Exception {
        // The first TextButton in the level's HUD layer starts play.
        tap(onGl(() -> all(all(Config.instance.uiStage.getRoot(), Level.class).first().hudLayer, TextButton.class).first()));
        assertTrue(screen() instanceof LevelScreen);
    }

    /** Once the transition is over the level UI and monsters are there. */
    private static MainMenuWindow settle() throws Exception {
        until(() -> !MainMenuWindow.instance.transition.isActive());
        frames(2);
        return MainMenuWindow.instance;
    }

    @Test
    public void d_levelMenuPausesResumesAndGoesHome() throws Exception {
        // The logger is installed before play so that level_started and level_played can be
        // checked afterwards.
        onGl(() -> Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
            @Override
            public void log(String tag, String message) {
                log.append(message).append('\n');
            }
        }));
        play();
        assertTrue(MainMenuWindow.instance.transition.isActive());
        // While the transition runs, the back layer does not exist yet.
        assertNull(onGl(() -> Config.instance.stage.getRoot().findActor("back")));
        MainMenuWindow menu = settle();
        Array<Actor> world = onGl(() -> new Array<>(Config.instance.stage.getActors()));
        assertEquals("back", world.first().getName());
        assertEquals("front", world.peek().getName());
        assertNotNull(first(Config.instance.stage, MoneyLabel.class));
        // One SpineActor per monster the Director lists, counting regular and extra monsters.
        assertEquals(Director.INS.monsters.size + Director.INS.extraMonsters.size,
                (int) onGl(() -> all(Config.instance.stage.getRoot(), SpineActor.class).size));
        assertFalse(Config.instance.isPaused());
        assertTrue(log.toString().contains("level_started"));
        assertTrue(log.toString().contains("level_played"));

        // info opens a dialog and pauses, and closing it unpauses; the pause button does the same
        // with its panel.
        tap(menu.infoButton);
        assertTrue(Config.instance.isPaused() && Hud.get().getDialog().hasParent());
        tap(Hud.get().getDialog().closeButton);
        assertFalse(Config.instance.isPaused() || Hud.get().getDialog().hasParent());
        tap(menu.pauseButton);
        assertTrue(Config.instance.isPaused() && menu.pausePanel.hasParent());
        // A monster tapped while paused keeps its first part static, so taps do not knock it down
        // during a pause.
        tapMonster(onGl(() -> all(Config.instance.stage.getRoot(), SpineActor.class).first()));
        assertTrue(onGl(() -> all(Config.instance.stage.getRoot(), SpineActor.class).first().getBodyParts().first().body.getType() == BodyDef.BodyType.StaticBody));
        tap(menu.pausePanel.closeButton);
        assertFalse(Config.instance.isPaused() || menu.pausePanel.hasParent());
        tap(menu.pauseButton);
        tap(menu.pausePanel.homeButton);
        assertTrue(screen() instanceof StageScreen);
    }

    private static void tapMonster(SpineActor monster) throws Exception {
        // Taps the centre of the ragdoll bounds, which are already in stage coordinates.
        tapAt(Config.instance.stage, onGl(() -> monster.getRagdoll().getBounds().getCenter(new Vector2())));
    }

    /** Taps each monster once, and the first again each time; only the last new one opens the results. */
    private static Array<SpineActor> defeatAll(MainMenuWindow menu) throws Exception {
        Array<SpineActor> monsters = onGl(() -> all(Config.instance.stage.getRoot(), SpineActor.class));
        for (SpineActor monster : monsters) {
            assertFalse(menu.resultPanel.hasParent());
            tapMonster(monster);
            tapMonster(monsters.first());
            // A tapped monster's first part turns dynamic, so physics takes it over.
            assertEquals(BodyDef.BodyType.DynamicBody, monster.getBodyParts().first().body.getType());
        }
        assertTrue(menu.resultPanel.hasParent());
        return monsters;
    }

    @Test
    public void e_resultsLeadToNextRestartAndHome() throws Exception {
        int level = Director.INS.level;
        play();
        MainMenuWindow menu = settle();
        // The standing height: by the end of defeatAll the first monster may already lie on the floor.
        float y = onGl(() -> all(Config.instance.stage.getRoot(), SpineActor.class).first().getBodyParts().first().body.getPosition().y);
        Array<SpineActor> monsters = defeatAll(menu);
        // Thirty frames of simulation let the first monster fall below its standing height.
        frames(30);
        assertTrue(monsters.first().getBodyParts().first().body.getPosition().y < y);

        tap(menu.resultPanel.nextButton);
        menu = settle();
        // next raises the level by one, and that level is 1600 wide with two orcs.
        assertEquals(level + 1, Director.INS.level);
        assertEquals(1600, Session.getWidth(), 0);
        assertEquals("orc,orc", Director.INS.monsters.toString(","));
        defeatAll(menu);
        tap(menu.resultPanel.restartButton);
        menu = settle();
        // restart replays the same level number.
        assertEquals(level + 1, Director.INS.level);
        monsters = defeatAll(menu);
        tap(menu.resultPanel.homeButton);

        assertTrue(screen() instanceof StageScreen);
        // Going home unloads both monster skeletons, disposes the ragdolls so their part arrays
        // are empty, and writes the save so that it equals a fresh serialize.
        assertFalse(Assets.isSkeletonLoaded(AssetPaths.monsterDir + "orc.json"));
        assertFalse(Assets.isSkeletonLoaded(AssetPaths.monsterDir + "goblin.json"));
        assertEquals(0, monsters.first().getBodyParts().size);
        assertEquals(Wallet.serialize(), SaveManager.get().load());
        play();
        tap(MainMenuWindow.instance.pauseButton);
        tap(MainMenuWindow.instance.pausePanel.homeButton);
        assertTrue(screen() instanceof StageScreen);
        onGl(() -> Director.INS.next());
        // Calling next here gives level 0, not the next level number as from the results panel.
        assertEquals(0, Director.INS.level);
    }

    @Test
    public void f_savedProfileLoadsAtTheNextStart() throws Exception {
        onGl(() -> {
            // Resetting the wallet and calling create again starts the game anew, so the scene
            // name can only come back from the save.
            Wallet.reset();
            game.create();
        });
        assertEquals(name, Wallet.getInstance().getCurrentScene());
        GameHarness.waitForLoading();
        assertTrue(screen() instanceof MenuScreen);
    }
}
