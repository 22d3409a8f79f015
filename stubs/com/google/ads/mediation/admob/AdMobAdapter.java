// Stand-in for the Google Mobile Ads SDK: the AdMob mediation adapter.
package com.google.ads.mediation.admob;

/**
 * Only names whose network extras an AdRequest carries.
 */
public class AdMobAdapter {
}
