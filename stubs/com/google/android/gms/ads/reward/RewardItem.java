// Stand-in for the Google Mobile Ads SDK: the reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * A reward: its currency type and amount.
 */
public class RewardItem {
    private final String type;
    private final int amount;

    /**
     * Constructible here; in the SDK, RewardItem is an interface.
     */
    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
