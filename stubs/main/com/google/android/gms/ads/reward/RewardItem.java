// Stands in for AdMob's RewardItem: what a watched ad earns (nothing here reads its type or amount).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
