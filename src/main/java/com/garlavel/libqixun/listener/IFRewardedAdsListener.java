/*
 * Rewarded ad callbacks with the same loaded, failed, expanded, collapsed and clicked events as
 * the other ad listeners, plus onRewarded, which receives the reward item, the amount and whether
 * the ad was completed.
 */
package com.garlavel.libqixun.listener;

import com.garlavel.libqixun.ads.AdsErrorCode;

public interface IFRewardedAdsListener {
	public abstract void onRewardedLoaded();//RewardedLoaded
	public abstract void onRewardedFailed(AdsErrorCode errCode);//RewardedDidFailToReceiveAdWithError
	public abstract void onRewardedExpanded();//RewardedExpanded
	public abstract void onRewardedCollapsed();//RewardedCollapsed
	public abstract void onRewardedClicked();//RewardedClicked
	public abstract void onRewarded(String rewardItem,int rewardAmount,boolean isAdCompleted);//RewardedDidReceiveReward
}
