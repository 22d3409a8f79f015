// Stand-in for the Facebook Audience Network SDK: the common type of its ads.
package com.facebook.ads;

/**
 * Marks an ad object that listeners are told about.
 */
public interface Ad {
}
