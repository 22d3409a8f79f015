package com.dordevo.adx.sdk.model;

/**
 * What an ad event is about: the network that serves the ad (name, e.g. "self", "facebook") and
 * the ad type it was requested for. Listeners receive it with every event.
 */
public class AdBase {
    /**
     * SelfAdData.fromJson sets this to "self" for self ads.
     */
    public String name;
    public String type;
}
