package com.dordevo.adx.sdk.model;

/**
 * One creative image of a self ad.
 */
public class SelfImageInfo {
    /** Shape: "l" landscape (1024x500), "s" square (500x500) or "p" portrait (480x854). */
    public String a;
    /** Image path, relative to AdManager.imageBaseUrl. */
    public String b;
}
