package com.dordevo.adx.sdk.model;

/**
 * Native ad handed to the game: a self ad and the slot it was taken for.
 */
public class NativeAdData {
    public SelfAdData selfAdData;
    public String slot;

    /**
     * Both are set together, so the ad and its slot always match.
     */
    public void setSelfAdData(SelfAdData ad, String slot) {
        this.selfAdData = ad;
        this.slot = slot;
    }
}
