package com.bradario.dungeon.hud.missions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The player's missions and named flags, saved by reflection in Wallet's JSON. A new instance
 * takes its missions from data/missions.json.
 */
public class Missions {
    private static String dataFile = "data/missions.json";

    private Array<Mission> missions = new Array<>();
    private ObjectMap<String, Boolean> flags = new ObjectMap<>();
    private transient Array<Listener> listeners = new Array<>();

    public interface Listener {
        void onMissionsChanged();
        void onMissionChanged(Mission mission);
    }

    @SuppressWarnings("unchecked")
    public Missions() {
        missions = new Json().fromJson(Array.class, Mission.class, Gdx.files.internal(dataFile));
    }

    public Array<Mission> getAll() { return missions; }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Sets the state of the mission with that id and tells the listeners.
     */
    public void setState(String id, MissionState state) {
        Mission mission = getMission(id, true);
        mission.state = state;
        for (Listener listener : listeners) {
            listener.onMissionChanged(mission);
        }
    }

    /**
     * The summed manaRegen of the completed missions.
     */
    public int getManaRegen() {
        int regen = 0;
        for (Mission mission : missions) {
            if (mission.state == MissionState.COMPLETED) {
                regen += mission.manaRegen;
            }
        }
        return regen;
    }

    public int getCompletedCount() {
        int count = 0;
        for (Mission mission : missions) {
            if (mission.state == MissionState.COMPLETED) {
                count++;
            }
        }
        return count;
    }

    /**
     * Named flags kept with the missions; callers put into the map they get.
     */
    public ObjectMap<String, Boolean> getFlags() {
        return flags;
    }

    /**
     * Null when no mission has that id, or when it is LOCKED and includeLocked is false.
     */
    public Mission getMission(String id, boolean includeLocked) {
        for (Mission mission : missions) {
            if (mission.id.equals(id)) {
                return includeLocked || mission.state != MissionState.LOCKED ? mission : null;
            }
        }
        return null;
    }
}
