package com.bradario.dungeon.hud.ads;

/**
 * What asked for a rewarded ad: RewardAdManager reports the load, the reward and the end to it.
 */
public interface RewardCallback {
    /**
     * False once the asker is gone; RewardAdManager then drops it.
     */
    boolean isActive();

    /**
     * True when the ad should play as soon as it has loaded.
     */
    boolean isWaitingToShow();

    void onLoadResult(boolean loaded);

    void giveReward();

    void onFinished();
}
