// Stands in for AdMob's RewardedVideoAd: loads at once and plays in memory.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** Set by tests only: while it is on, every load fails. */
    public static boolean failLoads;

    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean showPending;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad unit id in AdMob's form (ca-app-pub-N/N) loads at once unless failLoads is on; any other fails as an invalid request. */
    public void loadAd(String adUnitId, AdRequest request) {
        if (!failLoads && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    /** Plays the loaded ad to its end (opened, started, rewarded, closed); while paused it waits for resume. */
    public void show() {
        if (!loaded) {
            return;
        }
        if (paused) {
            showPending = true;
            return;
        }
        loaded = false;
        showPending = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
        if (showPending) {
            show();
        }
    }

    /** Drops the loaded ad and the listener. */
    public void destroy(Context context) {
        loaded = false;
        showPending = false;
        listener = null;
    }
}
