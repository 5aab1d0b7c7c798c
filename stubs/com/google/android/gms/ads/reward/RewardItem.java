// Stand-in for Google Mobile Ads (no served SDK version fits the code): RewardItem.
package com.google.android.gms.ads.reward;

/**
 * Type and amount are fixed here, where the SDK reports the values set for the ad unit.
 */
public class RewardItem {
    public String getType() {
        return "reward";
    }

    public int getAmount() {
        return 1;
    }
}
