package com.garlavel.libqixun.ads;

/**
 * Why an ad failed; its name is the error text the game receives.
 */
public enum AdsErrorCode {
    /**
     * Renaming a constant changes the error text the game receives.
     */
    NETWORK_NO_FILL,
    VIDEO_CACHE_ERROR
}
