/*
 * Tests the Wallet singleton in three areas. The first covers health payments and grants, with the
 * listener events and the sounds EventBus plays. The second is a serialize/deserialize round trip
 * that must keep each profile section and rewire missions and regen. The third is how mission
 * updates switch music on and off. A headless application with a recording MockAudio starts once,
 * and each test begins with Wallet.reset(), so no profile state carries from one test to the next.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.hud.character.Item;
import com.bradario.dungeon.hud.character.SlotType;
import com.bradario.dungeon.hud.missions.MissionState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class WalletTest {
    /**
     * Static because the audio mock, created once in startGdx, appends to it; it is cleared before
     * each test.
     */
    private static final Array<String> played = new Array<>();
    private final Array<String> events = new Array<>();
    /**
     * Records health changes and refused payments in order. Registering it reports the current
     * health straight away, so the first event is the starting balance.
     */
    private final Wallet.ProfileListener listener = new Wallet.ProfileListener() {
        @Override
        public void onHealthChanged(long health) {
            events.add("health " + health);
        }

        @Override
        public void onInsufficientHealth() {
            events.add("insufficient");
        }
    };

    @BeforeClass
    public static void startGdx() {
        new HeadlessApplication(new ApplicationAdapter() {});
        // Records which sound files EventBus plays.
        Gdx.audio = new MockAudio() {
            @Override
            public Sound newSound(final FileHandle file) {
                return new MockSound() {
                    @Override
                    public long play(float volume) {
                        played.add(file.name());
                        return 0;
                    }
                };
            }
        };
    }

    @Before
    public void freshProfile() {
        Wallet.reset();
        played.clear();
    }

    @Test
    public void paysAndGrantsHealthWithinItsBounds() {
        Wallet wallet = Wallet.getInstance();
        wallet.addListener(listener);
        assertEquals("[health 10000]", events.toString());
        events.clear();

        // 10 001 is more than the starting 10 000, so the payment is refused and nothing is
        // deducted.
        assertFalse(wallet.tryPayHealth(10_001));
        assertTrue(wallet.tryPayHealth(400));
        assertTrue(wallet.grantHealth(0));
        // Removing more than the wallet holds leaves 0, not a negative balance.
        wallet.removeHealth(50_000);
        assertTrue(wallet.tryPayHealth(0));
        wallet.addHealth(-5);
        wallet.addHealth(GameBalance.goldCap + 1);

        // The expected events follow the calls. First comes the refused payment, then 10 000 − 400
        // = 9600, then the removal clamped at 0, then goldCap + 1 capped to goldCap (50 000 000).
        // The zero grant, the zero payment and the −5 add produce no health event.
        assertEquals(GameBalance.goldCap, wallet.getHealth());
        assertEquals("[insufficient, health 9600, health 0, health 50000000]", events.toString());
        assertEquals("[cant_buy.ogg, buy.ogg, buy.ogg, buy.ogg]", played.toString());
    }

    @Test
    public void saveKeepsEverySectionAndLoadRebindsListeners() {
        // Unknown keys are skipped and an unreadable items entry is ignored.
        Wallet.loadFromBytes("{primaryIndex:3,secondaryIndex:1,currentScene:forest,items:5,legacy:1}".getBytes());
        Wallet wallet = Wallet.getInstance();
        assertEquals(0, wallet.getTotalPower()); // a load gets no starting squad
        assertEquals(Wallet.defaultLevel, wallet.getLevel()); // no stored level
        wallet.addHealth(5);
        wallet.setCoins(7);
        wallet.setCustomName("Bob, \"the\" 2");
        wallet.setSoundVolume(0.3f);
        wallet.setLastLoginTime(1_700_000_000_123L);
        wallet.setAutoFire(false);
        wallet.getMissionFlags().put("seen", true);
        wallet.getMissions().setState("first_blood", MissionState.COMPLETED);
        wallet.getInventory().addItem(Item.create("hat", "A"));
        wallet.getItems().add(Item.create("relic", "S"));
        Item sword = Item.create("sword", "A");
        sword.setLevel(3);
        wallet.getCharacter().equip(SlotType.WEAPON, sword);

        // The round trip builds a new Wallet, so each setter above is checked against the copy,
        // not against the object that was changed.
        Wallet.deserialize(Wallet.serialize());
        Wallet loaded = Wallet.getInstance();
        assertNotSame(wallet, loaded);
        // The default 10 000 plus the 5 added above.
        assertEquals(10_005, loaded.getHealth());
        assertEquals(7, loaded.getCoins());
        assertEquals("Bob, \"the\" 2", loaded.getCustomName());
        assertEquals(0.3f, loaded.getSoundVolume(), 0f);
        assertEquals(1_700_000_000_123L, loaded.getLastLoginTime());
        assertFalse(loaded.isAutoFire());
        assertTrue(loaded.getMissionFlags().get("seen"));
        assertEquals(4, loaded.getTotalPower());
        assertEquals(3, loaded.getPrimaryIndex());
        assertEquals(1, loaded.getSecondaryIndex());
        assertEquals("forest", loaded.getCurrentScene());
        assertEquals(1, loaded.getItems().size);
        assertTrue(Wallet.serialize().contains("relic"));

        // The mission listener and the regen controller follow the loaded missions.
        loaded.getMissions().setState("monster_hunter", MissionState.COMPLETED);
        loaded.restoreHealth(10);
        // 10 005 + 10 would give 10 015; the extra 2 depends on the missions completed on the
        // loaded profile.
        assertEquals(10_017, loaded.getHealth());
        final int[] mana = new int[1];
        loaded.getRegen().setListener(new RegenController.RegenListener() {
            public void onHealthRegen(int value) {}
            public void onStaminaRegen(int value) {}
            public void onManaRegen(int value) {
                mana[0] = value;
            }
        });
        loaded.getRegen().update(1f);
        assertEquals(3, mana[0]);

        // Deserializing empty input keeps the current instance instead of replacing it.
        Wallet.deserialize("");
        assertSame(loaded, Wallet.getInstance());
        // Only reset brings back the defaults: 10 000 health, the map scene and the minimal-power
        // starting squad.
        Wallet.reset();
        Wallet fresh = Wallet.getInstance();
        assertEquals(10_000, fresh.getHealth());
        assertEquals("map", fresh.getCurrentScene());
        assertTrue(fresh.isMinimalPower());
    }

    @Test
    public void onlyAFoundMissionSetsMusic() {
        Wallet wallet = Wallet.getInstance();
        wallet.setMusicEnabled(true);
        // An unknown mission id leaves the music flag as it was. Known ids set it, here false for
        // monster_hunter and true for first_blood.
        wallet.updateMissionState("nobody");
        assertTrue(wallet.isMusicEnabled());
        wallet.updateMissionState("monster_hunter");
        assertFalse(wallet.isMusicEnabled());
        wallet.updateMissionState("first_blood");
        assertTrue(wallet.isMusicEnabled());
    }
}
