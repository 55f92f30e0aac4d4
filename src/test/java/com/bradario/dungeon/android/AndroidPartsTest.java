/*
 * Robolectric tests that build AndroidLauncher through its activity lifecycle, reach its private
 * managers by field name with ReflectionHelpers, and judge the results from ShadowLog lines,
 * toasts, dialogs, notifications and started activities. Each test calls start first, optionally
 * after signing an account in. Static switches such as Config.debug and RewardedVideoAd.failLoads
 * are set before start, because the launcher reads them during setup, and stop puts them back so
 * the next test sees the defaults.
 */
package com.bradario.dungeon.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.utils.Array;
import com.bradario.dungeon.AndroidLauncher;
import com.bradario.dungeon.Game;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.firebase.RemoteConfigManager;
import com.bradario.dungeon.firebasenotification.MyFirebaseInstanceIdService;
import com.bradario.dungeon.firebasenotification.MyFirebaseMessagingService;
import com.bradario.dungeon.google.CloudSaveManager;
import com.bradario.dungeon.google.GiftManager;
import com.bradario.dungeon.google.RewardAdManager;
import com.bradario.dungeon.google.SnapshotCoordinator;
import com.bradario.dungeon.hud.Wallet;
import com.bradario.dungeon.hud.ads.RewardCallback;
import com.bradario.dungeon.hud.gifts.Gift;
import com.bradario.dungeon.logging.EventLogger;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.params.EventParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/** The Android parts as AndroidLauncher joins them, with Play services and Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    /**
     * Holds the activity built by the latest start so stop can tear it down; a test that starts
     * twice replaces it.
     */
    private ActivityController<AndroidLauncher> controller;

    /**
     * Signs the account in before the activity is built, so the launcher already finds it during
     * setup; null leaves no account. setup() takes the activity through create, start and resume.
     */
    private AndroidLauncher start(String email) {
        if (email != null) {
            GoogleSignIn.signIn(RuntimeEnvironment.getApplication(), email);
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return controller.get();
    }

    /**
     * Resets the switches tests change, then finishes the activity unless the test already
     * destroyed it, as the lifecycle test does.
     */
    @After
    public void stop() {
        Config.debug = false;
        RewardedVideoAd.failLoads = false;
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Messages logged under one tag in logging order, so tests can match whole lines such as the
     * FA event lines.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Writes down what RewardAdManager tells it. */
    static class Callback implements RewardCallback {
        /**
         * Trace of callbacks in call order, space separated except after finished, so a full run
         * reads exactly load:true reward finished.
         */
        final StringBuilder events = new StringBuilder();
        boolean waiting;

        public boolean isActive() { return true; }
        public boolean isWaitingToShow() { return waiting; }
        public void onLoadResult(boolean loaded) { events.append("load:").append(loaded).append(' '); }
        public void giveReward() { events.append("reward "); }
        public void onFinished() { events.append("finished"); }
    }

    /**
     * Shows the ad while the activity is paused: nothing reaches the callback until resume, which
     * then delivers the reward and the finish. Destroying the activity leaves the ad unloaded, so
     * the launcher passes pause, resume and destroy on to the ad.
     */
    @Test
    public void startsTheGameAndPassesTheLifecycleToTheAd() {
        AndroidLauncher launcher = start(null);
        assertTrue(launcher.getApplicationListener() instanceof Game);
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(launcher);
        assertTrue(ad.isLoaded());

        Callback callback = new Callback();
        controller.pause();
        ReflectionHelpers.<RewardAdManager>getField(launcher, "rewardAdManager").showRewardAd(callback);
        assertEquals("", callback.events.toString());
        controller.resume();
        assertEquals("reward finished", callback.events.toString());

        controller.pause().stop().destroy();
        assertFalse(ad.isLoaded());
    }

    /**
     * The key level is put both as an int and as a boolean; the logged line keeps only
     * level=true:Boolean and lists the parameters sorted by key in the form name key=value:Type.
     */
    @Test
    public void eventsReachFirebaseAnalyticsWithTheirTypes() {
        start(null);
        EventParams params = EventParams.create().put("id", "g1");
        params.getInts().put("level", 3);
        params.getBooleans().put("level", true);
        params.getLongs().put("gold", 5L);
        EventLogger.logEvent("level_played", params);
        assertTrue(logs("FA").contains("level_played gold=5:Long id=g1:String level=true:Boolean"));
    }

    @Test
    public void remoteConfigIsFetchedActivatedAndReadByType() {
        // Set before start, because the launcher reads it while configuring remote config; the
        // next assert checks that it turned developer mode on.
        Config.debug = true;
        RemoteConfigManager config = ReflectionHelpers.getField(start(null), "remoteConfigManager");
        assertTrue(FirebaseRemoteConfig.getInstance().getInfo().getConfigSettings().isDeveloperModeEnabled());
        // False here means no fetched values are left waiting, since the launcher has already
        // activated them.
        assertFalse(FirebaseRemoteConfig.getInstance().activateFetched());
        // Defaults given as an Integer and a Double come back through the typed getters as the
        // long 25 and the double 1.5.
        config.setDefaults(Map.of("gold", 25, "rate", 1.5));
        assertEquals(25, config.getLongValue("gold"));
        assertEquals(1.5, config.getDoubleValue("rate"), 0);
    }

    @Test
    public void facebookKeepsTheFirstRandomId() {
        start(null);
        String id = AppEventsLogger.getUserID();
        // Throws, and so fails the test, unless the id is a UUID string.
        UUID.fromString(id);
        controller.pause().stop().destroy();
        // A second launch after destroy must report the same id, so the first one is kept rather
        // than made anew.
        start(null);
        assertEquals(id, AppEventsLogger.getUserID());
    }

    @Test
    public void pushBecomesANotificationAndTheTokenIsLogged() {
        // A data-only message, with no gcm.notification fields, must not post notification 102.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("gift", "gold");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dataOnly));
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(102));
        Bundle message = new Bundle();
        // The title and body keys become the notification's title and text, and its content intent
        // opens AndroidLauncher.
        message.putString("gcm.notification.title", "Gift");
        message.putString("gcm.notification.body", "Come back");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AndroidLauncher.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A token refresh logs exactly one line under its tag, carrying the current instance id
        // token.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        assertEquals(List.of("Refreshed token: " + FirebaseInstanceId.getInstance().getToken()), logs("MyFirebaseIIDService"));
    }

    @Test
    public void cloudSavesWriteAndLoadTheWallet() {
        // The account is needed for the picker; the no-account test below shows that none opens
        // without one.
        AndroidLauncher launcher = start("p@x.y");
        CloudSaveManager saves = ReflectionHelpers.getField(launcher, "cloudSaveManager");
        saves.showSavedGames();
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        // 9002 is the request code later results come back with; the failed-open test passes it to
        // onActivityResult directly.
        assertEquals(9002, picker.requestCode);

        Wallet.getInstance().setCoins(7);
        // The expected bytes are the wallet serialized with 7 coins, its state when the save
        // result arrives.
        byte[] saved = Wallet.serialize().getBytes();
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW, true));
        assertEquals("Game saved!", ShadowToast.getTextOfLatestToast());
        // The snapshot name is not handed to the test, so it is read back from the first CloudSave
        // write line.
        List<String> writes = logs("CloudSave").stream().filter(m -> m.startsWith("Writing data to snapshot: ")).collect(Collectors.toList());
        String name = writes.get(0).substring("Writing data to snapshot: ".length());
        Snapshot snapshot = Games.getSnapshotsClient(launcher, GoogleSignIn.getLastSignedInAccount(launcher)).open(name, false).getResult().getData();
        assertArrayEquals(saved, snapshot.getSnapshotContents().readFully());

        // Changes the coins so the load below is seen to restore the saved 7.
        Wallet.getInstance().setCoins(1);
        shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, snapshot.getMetadata()));
        assertEquals("Game loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Wallet.getInstance().getCoins());
    }

    @Test
    public void aFailedOpenShowsTheErrorAndAnOpenFileCannotOpenTwice() {
        AndroidLauncher launcher = start("p@x.y");
        CloudSaveManager saves = ReflectionHelpers.getField(launcher, "cloudSaveManager");
        // Metadata for a name never written makes the open fail; the failure shows both as a
        // dialog whose message carries the status code and as a toast.
        saves.onActivityResult(9002, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata("gone", null)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(status 26570)"));
        assertEquals("Error: Snapshot not found", ShadowToast.getTextOfLatestToast());

        SnapshotsClient client = Games.getSnapshotsClient(launcher, GoogleSignIn.getLastSignedInAccount(launcher));
        SnapshotCoordinator coordinator = SnapshotCoordinator.getInstance();
        // While slot stays open, a second open of that name fails and waitForClosed reports
        // failure; discardAndClose releases it, after which waitForClosed succeeds.
        Snapshot open = coordinator.openByName(client, "slot", true).getResult().getData();
        assertFalse(coordinator.openByName(client, "slot", true).isSuccessful());
        assertFalse(coordinator.waitForClosed("slot").isSuccessful());
        coordinator.discardAndClose(client, open);
        assertTrue(coordinator.waitForClosed("slot").isSuccessful());
    }

    @Test
    public void withoutAnAccountThereIsNoPickerAndNoEmail() {
        // With no signed-in account the picker never starts and no SuccessWritingEmail event is
        // logged.
        AndroidLauncher launcher = start(null);
        ReflectionHelpers.<CloudSaveManager>getField(launcher, "cloudSaveManager").showSavedGames();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertFalse(logs("FA").contains("SuccessWritingEmail"));
    }

    @Test
    public void giftsOfTheAccountReachTheListenerAndInvalidOnesAreReported() {
        AndroidLauncher launcher = start("g@x.y");
        GiftManager giftManager = ReflectionHelpers.getField(launcher, "giftManager");
        // Setting the account logs SuccessWritingEmail exactly once.
        giftManager.setAccount(GoogleSignIn.getLastSignedInAccount(launcher));
        assertEquals(1, Collections.frequency(logs("FA"), "SuccessWritingEmail"));

        CollectionReference gifts = FirebaseFirestore.getInstance().collection("gifts");
        // Four gifts: g1 is valid for this account, g2 has zero health, g3 a non-numeric health
        // and g4 belongs to another account.
        gifts.document("g1").set(Map.of("UID", "g@x.y", "health", 5));
        gifts.document("g2").set(Map.of("UID", "g@x.y", "health", 0));
        gifts.document("g3").set(Map.of("UID", "g@x.y", "health", "five"));
        gifts.document("g4").set(Map.of("UID", "other@x.y", "health", 5));
        List<Array<Gift>> received = new java.util.ArrayList<>();
        giftManager.setListener(received::add);
        giftManager.getGifts();
        // Only g1 is delivered; g2 and g3 are each reported once as invalid_gift in that order,
        // while g4 is skipped without a report.
        assertEquals(1, received.get(0).size);
        assertEquals(List.of("invalid_gift val=g2:String", "invalid_gift val=g3:String"),
                logs("FA").stream().filter(m -> m.startsWith("invalid_gift")).collect(Collectors.toList()));

        // An array cell lets the lambda flag the callback; it is checked right after deleteGift,
        // so the callback has already run by then.
        boolean[] deleted = {false};
        giftManager.deleteGift("g1", () -> deleted[0] = true);
        assertTrue(deleted[0]);
        // Each getGifts call hands the listener a new array; after the delete the second one is
        // empty.
        giftManager.getGifts();
        assertEquals(0, received.get(1).size);
    }

    @Test
    public void rewardAdReportsTheLoadGivesTheRewardAndLoadsTheNext() {
        // The launcher loads an ad during setup, so a request reports load:true at once, the show
        // gives the reward and the finish, and a next ad is loaded straight after.
        AndroidLauncher launcher = start(null);
        RewardAdManager ads = ReflectionHelpers.getField(launcher, "rewardAdManager");
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(launcher);
        assertTrue(ad.isLoaded());
        Callback callback = new Callback();
        ads.requestRewardAd(callback);
        ads.showRewardAd(callback);
        assertEquals("load:true reward finished", callback.events.toString());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void aFailedLoadIsReleasedAndAShowBeforeTheLoadPlaysOnceLoaded() {
        // Set before start, so the load the launcher begins during setup already fails.
        RewardedVideoAd.failLoads = true;
        RewardAdManager ads = ReflectionHelpers.getField(start(null), "rewardAdManager");
        Callback failed = new Callback();
        ads.requestRewardAd(failed);
        // Releasing the callback after the failed load ends it with finished and no reward.
        ads.releaseCallback();
        assertEquals("load:false finished", failed.events.toString());

        // With loads allowed again, a show to a waiting callback first loads an ad, then plays it.
        RewardedVideoAd.failLoads = false;
        Callback waiting = new Callback();
        waiting.waiting = true;
        ads.showRewardAd(waiting);
        assertEquals("load:true reward finished", waiting.events.toString());
    }
}
