/*
 * Fetches Firebase Remote Config values and serves them as numbers through the NumericLookup
 * interface. fetchConfig must run before setDefaults, getLongValue or getDoubleValue, because it
 * is the only place that assigns remoteConfig. Fetched values are activated only after a
 * successful fetch. Until then the getters return the defaults or the values activated earlier.
 */
package com.bradario.dungeon.firebase;

import com.bradario.dungeon.AndroidLauncher;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.NumericLookup;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class RemoteConfigManager implements NumericLookup {
    private AndroidLauncher activity;
    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager(AndroidLauncher activity) {
        this.activity = activity;
    }

    public void fetchConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(Config.debug)
                .build();
        remoteConfig.setConfigSettings(configSettings);

        // Developer mode is read back from the applied settings. With it on, cached values older
        // than 1 second are fetched again; otherwise the cache lasts 3600 seconds.
        boolean developerMode = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        long cacheExpiration = developerMode ? 1 : 3600; // 1 hour in seconds

        Task<Void> task = remoteConfig.fetch(cacheExpiration);
        // The listener is bound to the activity, so it is dropped when the activity stops. A
        // failed fetch is ignored; only success reaches remoteConfig.activateFetched().
        task.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
            }
        });

    }

    /**
     * Defaults fill in any key the activated config does not hold, so the getters still return a
     * value before the first fetch completes.
     */
    public void setDefaults(Map<String, Object> defaultValues) {
        remoteConfig.setDefaults(defaultValues);
    }

    @Override
    public long getLongValue(String key) {
        return remoteConfig.getLong(key);
    }

    @Override
    public double getDoubleValue(String key) {
        return remoteConfig.getDouble(key);
    }


}
