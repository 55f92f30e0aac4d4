/*
 * Sets up the Android services in a fixed order before the game exists: analytics becomes the
 * event logger, remote config is fetched, ads start, and cloud saves are bound to the Wallet. A
 * Google account signed in earlier, if there is one, goes to cloud saves and gifts, and libGDX
 * starts only after that. Later, lifecycle events reach the ad manager and activity results reach
 * cloud saves.
 */
package com.bradario.dungeon;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bradario.dungeon.facebook.FacebookInitializer;
import com.bradario.dungeon.firebase.AnalyticsLogger;
import com.bradario.dungeon.firebase.RemoteConfigManager;
import com.bradario.dungeon.google.CloudSaveManager;
import com.bradario.dungeon.google.GiftManager;
import com.bradario.dungeon.google.RewardAdManager;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.logging.EventLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The Android start: joins analytics, remote config, ads, cloud saves and gifts to the game, then
 * hands the game to libGDX.
 */
public class AndroidLauncher extends AndroidApplication {
    FacebookInitializer facebookInitializer;
    RemoteConfigManager remoteConfigManager;
    RewardAdManager rewardAdManager;
    CloudSaveManager cloudSaveManager;
    GiftManager giftManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookInitializer = new FacebookInitializer();
        facebookInitializer.init(this);
        // Set before the game is created, so events the game logs go to analytics.
        EventLogger.setLogger(new AnalyticsLogger(this));

        remoteConfigManager = new RemoteConfigManager(this);
        remoteConfigManager.fetchConfig();

        rewardAdManager = new RewardAdManager(this);
        rewardAdManager.init();

        cloudSaveManager = new CloudSaveManager(this);
        // Cloud loads replace the Wallet from raw bytes, and saves send the Wallet's serialized
        // string as bytes, so both directions carry the same profile form.
        cloudSaveManager.setListener(new CloudSaveManager.SaveDataListener() {
            @Override
            public void onDataLoaded(byte[] data) {
                Wallet.loadFromBytes(data);
            }

            @Override
            public byte[] getSaveData() {
                return Wallet.serialize().getBytes();
            }
        });

        giftManager = new GiftManager();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // With no earlier sign-in, neither cloud saves nor gifts get an account here.
        if (account != null) {
            cloudSaveManager.onConnected(account);
            giftManager.setAccount(account);
        }

        // Comes last, once every service above has been set up.
        initialize(new Game(), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        rewardAdManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity itself does, and are torn down before the activity is
        // destroyed.
        rewardAdManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rewardAdManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the cloud-save manager gets it.
        cloudSaveManager.onActivityResult(requestCode, resultCode, data);
    }
}
