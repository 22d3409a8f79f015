/*
 * Ad event callbacks keyed by an int ad type, plus one reward callback carrying the reward name,
 * amount and completion state.
 */
package com.garlavel.libqixun.listener;

public interface IFAdsListener {
	abstract void onAdsLoaded(int adType);
	abstract void onAdsFailed(int adType, String errorCode);
	abstract void onAdsExpanded(int adType);
	abstract void onAdsCollapsed(int adType);
	abstract void onAdsClicked(int adType);
	abstract void onAdsRewarded(String rewardName,int rewardAmount,boolean isComplete);
}
