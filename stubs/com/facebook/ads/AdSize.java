// Stand-in for the Facebook Audience Network SDK: banner sizes.
package com.facebook.ads;

/**
 * The banner sizes an AdView is made with.
 */
public enum AdSize {
    BANNER_320_50, BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
