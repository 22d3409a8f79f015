/*
 * Banner ad callbacks for loaded, expanded, collapsed and clicked events, which take no arguments,
 * and for failure, which receives an AdsErrorCode.
 */
package com.garlavel.libqixun.listener;

import com.garlavel.libqixun.ads.AdsErrorCode;

public interface IFBannerAdsListener {
	public abstract void onBannerLoaded();//BannerLoaded
	public abstract void onBannerFailed(AdsErrorCode errorCode);//BannerDidFailToReceiveAdWithError
	public abstract void onBannerExpanded();//BannerExpanded
	public abstract void onBannerCollapsed();//BannerCollapsed
	public abstract void onBannerClicked();//BannerClicked
}
