/*
 * Lists the keys of stored values, gathering the two key strings into saveKeys once at class
 * initialization.
 */
package com.bradario.dungeon.hud;

import com.badlogic.gdx.utils.Array;

public class SaveKeys {

    public static String hashKey = "hash";

    public static String workerContractKey="worker_contract";


    public static Array<String> saveKeys = new Array<>();


    static {
        saveKeys.add(hashKey);
        saveKeys.add(workerContractKey);
    }
}
