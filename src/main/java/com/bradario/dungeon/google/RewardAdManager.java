/*
 * Loads and shows AdMob rewarded video ads, reporting each step to one RewardCallback at a time,
 * held in currentCallback. Requests and shows are moved onto the UI thread. If no ad is loaded,
 * the callback is stored and a load starts. When the ad loads, the callback gets
 * onLoadResult(true), and the ad is shown at once if the callback is waiting to show. A reward
 * calls giveReward then onFinished, and closing the ad calls onFinished for any callback still
 * held, then loads the next ad. init must run before the other public methods, since it creates
 * rewardedVideoAd.
 */
package com.bradario.dungeon.google;

import android.content.Context;

import com.bradario.dungeon.AndroidLauncher;
import com.bradario.dungeon.core.Config;
import com.bradario.dungeon.hud.ads.RewardCallback;
import com.bradario.dungeon.logging.DebugLog;
import com.bradario.dungeon.logging.EventLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mobbanana.dqhcr.R;

public class RewardAdManager {
    private AndroidLauncher activity;

    private RewardedVideoAd rewardedVideoAd;

    /**
     * When an event arrives for a callback whose isActive() is false, the callback is dropped with
     * no notice, so a screen that has gone away gets no late results.
     */
    private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            DebugLog.log("ADSTEST.onRewardedVideoAdLoaded");
            if (currentCallback != null) {
                if (currentCallback.isActive()) {
                    currentCallback.onLoadResult(true);
                    if (currentCallback.isWaitingToShow()) {
                        // Reached when a show found no ad ready and fell back to a request.
                        // Showing from here keeps currentCallback set for the reward and close
                        // events that follow.
                        showRewardAdNow(currentCallback);
                    }
                } else {
                    currentCallback = null;
                }
            }

        }

        @Override
        public void onRewardedVideoAdOpened() {
            DebugLog.log("ADSTEST.onRewardedVideoAdOpened");

        }

        @Override
        public void onRewardedVideoStarted() {
            DebugLog.log("ADSTEST.onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            DebugLog.log("ADSTEST.onRewardedVideoAdClosed");
            if (currentCallback != null) {
                currentCallback.onFinished();
                currentCallback = null;
            }
            // Another ad is requested right after each close.
            loadAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            DebugLog.log("ADSTEST.onRewarded");
            if (currentCallback != null) {
                if (currentCallback.isActive()) {
                    currentCallback.giveReward();
                    currentCallback.onFinished();
                } else {
                    currentCallback = null;
                }
            }
            // Cleared in every case, so the close event that follows does not call onFinished a
            // second time.
            currentCallback = null;
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            DebugLog.log("ADSTEST.onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            DebugLog.log("ADSTEST.onRewardedVideoAdFailedToLoad");
            if (currentCallback != null) {
                if (currentCallback.isActive()) {
                    // A failed load keeps an active callback as currentCallback, so a later
                    // successful load still reports to it. errorCode is not used.
                    currentCallback.onLoadResult(false);
                } else {
                    currentCallback = null;
                }

            }
        }
    };

    /**
     * Only one callback is held at a time. A new show or request replaces it without notifying the
     * old one.
     */
    private RewardCallback currentCallback = null;

    public RewardAdManager(AndroidLauncher activity) {
        this.activity = activity;
    }

    private String getAdmobId() {
        return activity.getString(R.string.admob_id);
    }

    /**
     * Config.debug selects the test ad unit resource instead of the live one.
     */
    private String getRewardAdId() {
        int idResourceId;
        if (Config.debug) {
            idResourceId = R.string.test_admob_reward_ad_id;
        } else {
            idResourceId = R.string.admob_reward_ad_id;
        }
        return activity.getString(idResourceId);
    }

    public void init() {
        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(activity, getAdmobId());
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        loadAd();
    }

    public void loadAd() {
        // Skipped while an ad is already loaded. Each request that does go out logs
        // load_reward_video.
        if (!rewardedVideoAd.isLoaded()) {
            EventLogger.logEvent("load_reward_video");
            String id = getRewardAdId();

            AdRequest.Builder builder = new AdRequest.Builder();
            // Requests from the two listed test devices receive test ads.
            builder.addTestDevice("2824C005F07481E90AD98A558705C6A5")
                    .addTestDevice("E00A6ED3BE8709084C6694E6C9C8C19C");
            rewardedVideoAd.loadAd(id, builder.build());
        }
    }

    public void showRewardAd(RewardCallback callback) {
        showRewardAdOnUiThread(callback);
    }

    public void requestRewardAd(RewardCallback callback) {
        requestRewardAdOnUiThread(callback);
    }

    private void showRewardAdOnUiThread(final RewardCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardAdNow(callback);
            }
        });
    }

    /**
     * If no ad is loaded, this falls back to requestRewardAdNow. The callback's isWaitingToShow
     * then decides whether the ad is shown once it loads.
     */
    private void showRewardAdNow(RewardCallback callback) {
        if (rewardedVideoAd.isLoaded()) {
            currentCallback = callback;
            rewardedVideoAd.show();

        } else {
            requestRewardAdNow(callback);
        }
    }

    /**
     * When an ad is already loaded, the callback is told at once and is not stored, so it receives
     * no later events unless it then calls showRewardAd.
     */
    private void requestRewardAdNow(RewardCallback callback) {
        if (rewardedVideoAd.isLoaded()) {
            callback.onLoadResult(true);
        } else {
            currentCallback = callback;
            loadAd();
        }
    }

    private void requestRewardAdOnUiThread(final RewardCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestRewardAdNow(callback);
            }
        });
    }


    public void onResume(Context context) {
        rewardedVideoAd.resume(context);
    }

    public void onPause(Context context) {
        rewardedVideoAd.pause(context);
    }

    public void onDestroy(Context context) {
        rewardedVideoAd.destroy(context);
    }

    /**
     * Ends the current callback's session with onFinished and drops it, so later ad events reach
     * no callback.
     */
    public void releaseCallback() {
        if (currentCallback != null) {
            currentCallback.onFinished();
            currentCallback = null;
        }
    }

}
