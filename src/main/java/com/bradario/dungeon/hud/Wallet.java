/*
 * Singleton player profile holding health, coins, character, inventory, upgrades, missions,
 * equipment, rewards, session data and preferences, saved as one JSON object. getInstance builds a
 * fresh profile, wires listeners and the regen controller, and seeds a starting item and weapon.
 * deserialize and loadFromBytes replace the instance from JSON and rewire listeners without
 * seeding. Changes to health and volumes are pushed to registered ProfileListener objects, and
 * most settings go straight through Prefs with a default for absent keys.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.dungeon.Game;
import com.bradario.dungeon.core.EventBus;
import com.bradario.dungeon.common.CappedValue;
import com.bradario.dungeon.hud.rewards.Rewards;
import com.bradario.dungeon.hud.missions.Mission;
import com.bradario.dungeon.hud.missions.MissionState;
import com.bradario.dungeon.hud.missions.Missions;
import com.bradario.dungeon.hud.upgrades.Upgrades;
import com.bradario.dungeon.hud.equipment.Equipment;
import com.bradario.dungeon.hud.character.CharacterData;
import com.bradario.dungeon.hud.character.Item;
import com.bradario.dungeon.hud.character.SlotType;
import com.bradario.dungeon.hud.inventory.Inventory;
import com.bradario.dungeon.hud.tracker.Tracker;
import com.bradario.dungeon.hud.prefs.PrefKeys;
import com.bradario.dungeon.hud.prefs.Prefs;

public class Wallet implements Json.Serializable {
    public static long startingCoins = 1;
    public static int bonusCount = 0;

    public static int defaultLevel = 1;
    /**
     * SessionData's field initializers read these slot defaults.
     */
    public static int defaultPrimarySlot = 2;
    public static int defaultSecondarySlot = 0;
    public static int defaultRank = 1;
    public static int defaultScore = 0;
    public static int defaultStage = 1;
    public static int defaultBank = 1;


    /**
     * Null until getInstance, deserialize or loadFromBytes sets it; reset clears it and builds a
     * new one.
     */
    private static Wallet instance;
    /**
     * Null until setupListeners runs; it is bound to the upgrades and missions objects present at
     * that moment.
     */
    private RegenController regen;

    // Attributes
    private Prefs prefs = new Prefs();
    /**
     * addHealth and removeHealth keep the stored value between 0 and GameBalance.goldCap
     * themselves.
     */
    private CappedValue health = new CappedValue(GameBalance.diamondCap);
    private CharacterData character = new CharacterData("human", "gunner");
    private Inventory inventory = new Inventory();
    private Upgrades upgrades = new Upgrades();
    private Missions missions = new Missions();
    private CappedValue coins = new CappedValue(startingCoins);
    private Equipment equipment = new Equipment();
    private SessionData sessionData = new SessionData();
    /**
     * Not written by write, so pause state never survives a save.
     */
    private boolean paused = false;
    /**
     * Not saved, so a loaded instance starts with no listeners.
     */
    private Array<ProfileListener> listeners = new Array<>();
    private Tracker tracker = new Tracker();
    public Rewards rewards = new Rewards();

    /**
     * A class with empty callbacks rather than an interface, so a listener overrides only the
     * events it needs.
     */
    public static class ProfileListener {
        public void onHealthChanged(long health) {}
        public void onSlotsChanged(int primaryIndex, int secondaryIndex) {}
        public void onMusicVolumeChanged(float volume) {}
        public void onSoundVolumeChanged(float volume) {}
        public void onInsufficientHealth() {}
    }

    public void disableTutorial() {
        prefs.put(PrefKeys.TUTORIAL_ENABLED, false);
    }

    public boolean isTutorialEnabled() {
        // Absent key means the tutorial is on.
        return prefs.get(PrefKeys.TUTORIAL_ENABLED, true);
    }

    /**
     * Must run after construction and after every load, because read replaces missions, upgrades
     * and equipment, and these bindings point at the current objects.
     */
    private void setupListeners() {
        missions.addListener(new Missions.Listener() {
            @Override
            public void onMissionsChanged() {
                syncCharacter();
            }

            @Override
            public void onMissionChanged(Mission mission) {
                syncCharacter();
            }
        });
        // A new controller is built each time, so a RegenListener set on the previous one is not
        // carried over.
        regen = new RegenController(upgrades, missions);
        equipment.attach(this);
        tracker.attach(this);
    }

    /**
     * Runs only for a brand-new profile from getInstance; loaded profiles skip it.
     */
    private void setupStartingSquad() {
        Item item = Item.create(SaveKeys.hashKey, "B");
        item.setLevel(5);
        inventory.addItem(item);
        character.equip(SlotType.WEAPON, Item.create(GameBalance.waterPistolId, "B"));
    }

    /**
     * Example: with health 50, paying 30 leaves 20 and returns true; paying 60 leaves 50, plays
     * the refusal sound, notifies listeners and returns false.
     */
    public boolean tryPayHealth(long amount) {
        if (hasHealth(amount)) {
            removeHealth(amount);
            EventBus.get().playSound(AssetPaths.buySound);
            return true;
        }
        EventBus.get().playSound(AssetPaths.cantBuySound);
        notifyInsufficientHealth();
        return false;
    }

    /**
     * Always returns true; a non-positive amount changes nothing but still plays the sound.
     */
    public boolean grantHealth(long amount) {
        addHealth(amount);
        EventBus.get().playSound(AssetPaths.buySound);
        return true;
    }

    public void restoreHealth(long amount) {
        // The character's bonus for this amount is added on top before clamping.
        long bonus = character.bonusFor(amount);
        addHealth(amount + bonus);
    }

    public void addHealth(long amount) {
        // Zero or negative amounts are ignored and do not notify listeners.
        if (amount > 0) {
            long newHealth = health.get() + amount;
            // Example: with health 5 below the cap, adding 10 stores exactly the cap.
            if (newHealth >= GameBalance.goldCap) {
                health.set(GameBalance.goldCap);
            } else {
                health.set(newHealth);
            }
            notifyHealthChanged();
        }
    }

    public void removeHealth(long amount) {
        if (amount > 0) {
            long current = health.get() - amount;
            // Example: removing 30 from 20 stores 0, not -10.
            if (current <= 0) {
                health.set(0L);
            } else {
                health.set(current);
            }
            notifyHealthChanged();
        }
    }

    public boolean hasHealth(long amount) {
        // A zero or negative amount always counts as affordable.
        return amount <= health.get();
    }

    public long getHealth() {
        return health.get();
    }

    public CharacterData getCharacter() { return character; }
    public Inventory getInventory() { return inventory; }
    public Upgrades getUpgrades() { return upgrades; }
    public Missions getMissions() { return missions; }

    private void syncCharacter() {
        // Unlocked skill count tracks the number of completed missions; called from the missions
        // listener on every change.
        character.getSkills().setUnlocked(missions.getCompletedCount());
    }

    public ObjectMap<String, Boolean> getMissionFlags() { return missions.getFlags(); }

    public long getCoins() { return coins.get(); }
    public void setCoins(int value) { coins.set(value); }
    public void resetCoins() { coins.reset(); }

    public int getTotalPower() {
        // Sum of the character's stat value and the inventory count; isMinimalPower is true only
        // when that sum is exactly 1.
        return character.getStats().getValue() + inventory.getCount();
    }

    public boolean isMinimalPower() {
        return getTotalPower() == 1;
    }

    public void updateMissionState(String castId) {
        Mission mission = missions.getMission(castId, true);
        // Music is enabled for any state other than LOCKED; nothing changes when no mission is
        // found.
        if (mission != null) {
            setMusicEnabled(!mission.getState().equals(MissionState.LOCKED));
        }
    }

    public String getCustomName() {
        return prefs.get(PrefKeys.CUSTOM_NAME, "");
    }

    public void setCustomName(String value) {
        prefs.put(PrefKeys.CUSTOM_NAME, value);
    }

    public boolean isMusicEnabled() {
        return prefs.get(PrefKeys.MUSIC_ENABLED, false);
    }

    public void setMusicEnabled(boolean value) {
        prefs.put(PrefKeys.MUSIC_ENABLED, value);
    }

    public Prefs getPrefs() { return prefs; }
    public Array<Item> getItems() { return sessionData.items; }

    public float getMusicVolume() {
        return prefs.get(PrefKeys.MUSIC_VOLUME, 1f);
    }

    public void setMusicVolume(float volume) {
        // The value is stored before notifying, because notifyMusicVolumeChanged reads it back
        // from prefs.
        prefs.put(PrefKeys.MUSIC_VOLUME, volume);
        notifyMusicVolumeChanged();
    }

    public float getSoundVolume() {
        return prefs.get(PrefKeys.SOUND_VOLUME, 1f);
    }

    public void setSoundVolume(float volume) {
        prefs.put(PrefKeys.SOUND_VOLUME, volume);
        notifySoundVolumeChanged();
    }

    public float getEnergyLimit() {
        return prefs.get(PrefKeys.ENERGY_LIMIT, 100f);
    }

    public void setEnergyLimit(float value) {
        prefs.put(PrefKeys.ENERGY_LIMIT, value);
    }

    public int getGoldLimit() {
        return prefs.get(PrefKeys.GOLD_LIMIT, 100);
    }

    public void setGoldLimit(int value) {
        prefs.put(PrefKeys.GOLD_LIMIT, value);
    }

    public boolean isVibrationEnabled() {
        return prefs.get(PrefKeys.VIBRATION, true);
    }

    public void setVibrationEnabled(boolean value) {
        prefs.put(PrefKeys.VIBRATION, value);
    }

    public boolean isNotificationsEnabled() {
        return prefs.get(PrefKeys.NOTIFICATIONS, true);
    }

    public void setNotificationsEnabled(boolean value) {
        prefs.put(PrefKeys.NOTIFICATIONS, value);
    }

    public boolean isAutoFire() {
        return prefs.get(PrefKeys.AUTO_FIRE, true);
    }

    public void setAutoFire(boolean value) {
        prefs.put(PrefKeys.AUTO_FIRE, value);
    }

    public boolean isHintsEnabled() {
        return prefs.get(PrefKeys.HINTS, true);
    }

    public void setHintsEnabled(boolean value) {
        prefs.put(PrefKeys.HINTS, value);
    }

    public long getLastLoginTime() {
        // Returns -1 when no login time has been stored.
        return prefs.get(PrefKeys.LAST_LOGIN, -1L);
    }

    public void setLastLoginTime(long value) {
        prefs.put(PrefKeys.LAST_LOGIN, value);
    }

    public int getLevel() {
        return prefs.get(PrefKeys.LEVEL, defaultLevel);
    }

    public void setLevel(int value) {
        prefs.put(PrefKeys.LEVEL, value);
    }

    public boolean isPaused() { return paused; }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public String getCurrentScene() { return sessionData.currentScene; }
    public void setCurrentScene(String value) { sessionData.currentScene = value; }
    public RegenController getRegen() { return regen; }

    /**
     * Listeners are not told here; notifySlotsChanged runs only from addListener.
     */
    public void setSlotIndices(int primary, int secondary) {
        sessionData.primaryIndex = primary;
        sessionData.secondaryIndex = secondary;
    }

    public int getPrimaryIndex() { return sessionData.primaryIndex; }
    public int getSecondaryIndex() { return sessionData.secondaryIndex; }
    public Equipment getEquipment() { return equipment; }

    public int getMaxSlots() {
        return prefs.get(PrefKeys.MAX_SLOTS, 6);
    }

    public void setMaxSlots(int value) {
        prefs.put(PrefKeys.MAX_SLOTS, value);
    }

    public boolean isIntroEnabled() {
        return prefs.get(PrefKeys.INTRO, true);
    }

    public void setIntroEnabled(boolean value) {
        prefs.put(PrefKeys.INTRO, value);
    }

    /**
     * Lazily builds the instance on first use; later calls return the same object.
     */
    public static Wallet getInstance() {
        if (instance == null) {
            instance = new Wallet();
            instance.setupListeners();
            instance.setupStartingSquad();
        }
        return instance;
    }

    public static String serialize() {
        Json json = Game.serializer.getJson();
        return json.toJson(instance);
    }

    public static void deserialize(String data) {
        // An empty string leaves the current instance untouched.
        if (!data.isEmpty()) {
            Json json = Game.serializer.getJson();
            // Unknown JSON fields are skipped instead of raising an error.
            json.setIgnoreUnknownFields(true);
            instance = json.fromJson(Wallet.class, data);
            instance.setupListeners();
        }
    }

    public static void loadFromBytes(byte[] data) {
        Json json = Game.serializer.getJson();
        json.setIgnoreUnknownFields(true);
        // new String(data) decodes with the platform default charset.
        instance = json.fromJson(Wallet.class, new String(data));
        instance.setupListeners();
    }

    /**
     * Discards the current profile with its listeners and builds a freshly seeded one.
     */
    public static void reset() {
        instance = null;
        getInstance();
    }

    public Tracker getTracker() { return tracker; }

    @Override
    public void write(Json json) {
        // Runs before anything is written so equipment can update its state first.
        equipment.prepareSave();
        // Session and prefs keys go into the same top-level object as the other fields; read
        // mirrors this by passing the whole jsonData to both.
        sessionData.writeSession(json);
        prefs.write(json);
        json.writeValue(PrefKeys.HEALTH, health);
        json.writeValue(PrefKeys.CHARACTER, character);
        json.writeValue(PrefKeys.INVENTORY, inventory);
        json.writeValue(PrefKeys.UPGRADES, upgrades);
        json.writeValue(PrefKeys.MISSIONS, missions);
        json.writeValue(PrefKeys.COINS, coins);
        json.writeValue(PrefKeys.REWARDS, rewards);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Each component is replaced only when its key is present; otherwise the value from the
        // constructor stays.
        if (jsonData.has(PrefKeys.HEALTH)) {
            health = json.readValue(CappedValue.class, jsonData.get(PrefKeys.HEALTH));
        }
        if (jsonData.has(PrefKeys.CHARACTER)) {
            character = json.readValue(CharacterData.class, jsonData.get(PrefKeys.CHARACTER));
        }
        if (jsonData.has(PrefKeys.INVENTORY)) {
            inventory = json.readValue(Inventory.class, jsonData.get(PrefKeys.INVENTORY));
        }
        if (jsonData.has(PrefKeys.UPGRADES)) {
            upgrades = json.readValue(Upgrades.class, jsonData.get(PrefKeys.UPGRADES));
        }
        if (jsonData.has(PrefKeys.MISSIONS)) {
            missions = json.readValue(Missions.class, jsonData.get(PrefKeys.MISSIONS));
        }
        if (jsonData.has(PrefKeys.COINS)) {
            coins = json.readValue(CappedValue.class, jsonData.get(PrefKeys.COINS));
        }
        if (jsonData.has(PrefKeys.REWARDS)) {
            rewards = json.readValue(Rewards.class, jsonData.get(PrefKeys.REWARDS));
        }
        prefs.read(json, jsonData);
        sessionData.readSession(json, jsonData);
        // Runs last so equipment sees the restored components.
        equipment.load(this);
    }

    /**
     * After adding, current health, slots and both volumes are pushed to every registered
     * listener, not only the new one.
     */
    public void addListener(ProfileListener listener) {
        listeners.add(listener);
        notifyHealthChanged();
        notifySlotsChanged();
        notifyMusicVolumeChanged();
        notifySoundVolumeChanged();
    }

    public void removeListener(ProfileListener listener) {
        // Removal compares by identity, so the same object that was added must be passed.
        listeners.removeValue(listener, true);
    }

    private void notifyHealthChanged() {
        long value = health.get();
        for (ProfileListener listener : listeners) {
            listener.onHealthChanged(value);
        }
    }

    private void notifySlotsChanged() {
        for (ProfileListener listener : listeners) {
            listener.onSlotsChanged(sessionData.primaryIndex, sessionData.secondaryIndex);
        }
    }

    private void notifyMusicVolumeChanged() {
        for (ProfileListener listener : listeners) {
            listener.onMusicVolumeChanged(prefs.get(PrefKeys.MUSIC_VOLUME, 1f));
        }
    }

    private void notifySoundVolumeChanged() {
        for (ProfileListener listener : listeners) {
            listener.onSoundVolumeChanged(prefs.get(PrefKeys.SOUND_VOLUME, 1f));
        }
    }

    private void notifyInsufficientHealth() {
        for (ProfileListener listener : listeners) {
            listener.onInsufficientHealth();
        }
    }
}
