// Stand-in for a MoPub reward (see MoPub).
package com.mopub.common;

public class MoPubReward {
    private final boolean successful;
    private final String label;
    private final int amount;

    MoPubReward(boolean successful, String label, int amount) {
        this.successful = successful;
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) { return new MoPubReward(true, label, amount); }

    public boolean isSuccessful() { return successful; }

    public String getLabel() { return label; }

    public int getAmount() { return amount; }
}
