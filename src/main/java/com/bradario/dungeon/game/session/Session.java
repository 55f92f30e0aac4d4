package com.bradario.dungeon.game.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.bradario.dungeon.core.Assets;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.AssetPaths;
import com.bradario.dungeon.hud.menu.MainMenuWindow;
import com.bradario.dungeon.physics.BodyBuilder;
import com.bradario.dungeon.physics.BodyPart;
import com.bradario.dungeon.physics.PhysicsWorld;
import com.bradario.dungeon.physics.Units;
import com.bradario.dungeon.world.spine.SpineActor;

/**
 * The level being played: its size and front layer from the levels data, and its monsters.
 */
public class Session {
    public static String frontRegion;
    /**
     * Sideways speed, in meters per second, given per meter of height above the feet.
     */
    public static float knock = 4f;
    private static float width, height;
    private static Array<SpineActor> monsters = new Array<>(), standing = new Array<>();
    private static Body floor;

    /**
     * Puts the Director's monsters, then its extra monsters, in a row on the front layer's top
     * edge, where a floor catches them when they fall. Input goes to the UI first; taps it leaves
     * reach the monsters.
     */
    public static void start(int level) {
        JsonValue data = Director.INS.levels.get(level);
        frontRegion = data.getString("frontRegion");
        width = data.getFloat("width");
        height = data.getFloat("height");

        Array<String> names = new Array<>(Director.INS.monsters);
        names.addAll(Director.INS.extraMonsters);
        float ground = Assets.getRegion(frontRegion).getRegionHeight();
        EdgeShape edge = new EdgeShape();
        edge.set(0, Units.toMeters(ground), Units.toMeters(width), Units.toMeters(ground));
        floor = BodyBuilder.begin().shape(edge).type(BodyDef.BodyType.StaticBody)
                .category(SpineActor.groundCategory).mask(SpineActor.partCategory).material(1f, 0.8f, 0f).build();
        for (int i = 0; i < names.size; i++) {
            final SpineActor monster = new SpineActor(AssetPaths.monsterDir + names.get(i) + ".json");
            monster.setPosition(width * (i + 1) / (names.size + 1), ground);
            monster.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    defeat(monster, x);
                }
            });
            Config.instance.stage.addActor(monster);
            monsters.add(monster);
            standing.add(monster);
        }
        Gdx.input.setInputProcessor(new InputMultiplexer(Config.instance.uiStage, Config.instance.stage));
    }

    /**
     * A standing monster becomes a ragdoll and topples away from the tap, whose x is taken from
     * its feet; a fallen one ignores taps, and so does every monster while the world is paused.
     * The last to fall opens the results.
     */
    private static void defeat(SpineActor monster, float tapX) {
        if (!Config.instance.isPaused() && standing.removeValue(monster, true)) {
            monster.getRagdoll().setDynamic(true);
            float feet = Units.toMeters(monster.getY());
            for (BodyPart part : monster.getBodyParts()) {
                float speed = knock * (part.body.getPosition().y - feet);
                part.body.setLinearVelocity(tapX < 0 ? speed : -speed, 0);
            }
            if (standing.isEmpty()) {
                MainMenuWindow.instance.resultPanel.open();
            }
        }
    }

    public static float getWidth() {
        return width;
    }

    public static float getHeight() {
        return height;
    }

    /**
     * Takes the monsters off the stage and destroys their ragdolls' bodies and the floor. A level
     * left during its transition never started, so it has no floor to destroy.
     */
    public static void clear() {
        for (SpineActor monster : monsters) {
            monster.remove();
            monster.getRagdoll().dispose();
        }
        monsters.clear();
        standing.clear();
        if (floor != null) {
            PhysicsWorld.destroyBody(floor);
            floor = null;
        }
    }
}
