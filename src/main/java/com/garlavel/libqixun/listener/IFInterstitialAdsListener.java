/*
 * Interstitial ad callbacks that mirror the banner set: loaded, expanded, collapsed and clicked
 * with no arguments, and failed with an AdsErrorCode.
 */
package com.garlavel.libqixun.listener;

import com.garlavel.libqixun.ads.AdsErrorCode;

public interface IFInterstitialAdsListener {
	public abstract void onInterstitialLoaded();//InterstitialLoaded
	public abstract void onInterstitialFailed(AdsErrorCode errCode);//InterstitialDidFailToReceiveAdWithError
	public abstract void onInterstitialExpanded();//InterstitialExpanded
	public abstract void onInterstitialCollapsed();//InterstitialCollapsed
	public abstract void onInterstitialClicked();//InterstitialClicked
}
