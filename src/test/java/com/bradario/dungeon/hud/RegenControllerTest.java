/*
 * Checks that RegenController, built from an Upgrades and a Missions parsed from JSON, sends
 * health, stamina and mana ticks to its listener, each at its own interval, and takes the mana
 * amount from the current mission states.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bradario.dungeon.hud.missions.MissionState;
import com.bradario.dungeon.hud.missions.Missions;
import com.bradario.dungeon.hud.upgrades.Upgrades;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RegenControllerTest {
    @Test
    public void reportsEachRegenAtItsInterval() {
        Gdx.files = new HeadlessFiles();
        Missions missions = new Json().fromJson(Missions.class, "{missions:[{id:a,state:COMPLETED,manaRegen:4}]}");
        RegenController regen = new RegenController(new Upgrades(), missions);
        regen.update(1f); // no listener: the mana tick is dropped
        final Array<String> ticks = new Array<>();
        regen.setListener(new RegenController.RegenListener() {
            public void onHealthRegen(int value) {
                ticks.add("h" + value);
            }

            public void onStaminaRegen(int value) {
                ticks.add("s" + value);
            }

            public void onManaRegen(int value) {
                ticks.add("m" + value);
            }
        });
        // Health every 3 s, stamina every 2 s, mana every 1 s; several ticks fit in one update.
        regen.update(5f);
        assertEquals("[h1, h1, s1, s1, s1, m4, m4, m4, m4, m4]", ticks.toString());

        ticks.clear();
        // Locking the only mission that grants manaRegen brings the mana value to 0, but the tick
        // still fires.
        missions.setState("a", MissionState.LOCKED);
        regen.update(1f);
        assertEquals("[m0]", ticks.toString());
    }
}
