package com.dordevo.adx.sdk.model;

/**
 * One network entry from the ad config: the network's placement id for the ad type and page.
 */
public class AdData extends AdBase {
    /**
     * The placement id that the network named in name expects.
     */
    public String adId;
}
