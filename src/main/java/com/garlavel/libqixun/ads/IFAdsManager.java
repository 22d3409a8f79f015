/*
 * Routes ad requests from the host to three ad singletons (IFBannerAds, IFInterstitialAds and
 * IFRewardedAds) and funnels their callbacks back out. initAdsSDK must run first: it initializes
 * the three classes with the Activity and registers this manager as the listener for each. The
 * preload and show calls do nothing while isActivated is false. Each ad callback goes first to a
 * native method, but only if navtiveInit reported success at construction, and then to the
 * optional Java IFAdsListener. Ad kinds are identified by the integer codes in AdsType, 3568 to
 * 3571.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;

import com.garlavel.libqixun.listener.IFAdsListener;
import com.garlavel.libqixun.listener.IFBannerAdsListener;
import com.garlavel.libqixun.listener.IFInterstitialAdsListener;
import com.garlavel.libqixun.listener.IFRewardedAdsListener;

public class IFAdsManager implements IFBannerAdsListener, IFRewardedAdsListener, IFInterstitialAdsListener
{

    /**
     * Optional Java receiver of ad events; while it is null, only the native side is notified, and
     * only when prepared.
     */
    protected IFAdsListener listener;
    /**
     * Shared instance, created on the first getInstance call.
     */
    protected static IFAdsManager instance;
    /**
     * Native hooks: navtiveInit is called once from the constructor, and the on* methods mirror
     * the Java listener callbacks, receiving AdsType codes.
     */
    public native boolean navtiveInit();

    public native void onAdsLoaded(final int adsType);

    public native void onAdsFailed(final int adsType, final String errorCode);

    public native void onAdsClicked(final int adsType);

    public native void onAdsExpanded(final int adsType);

    public native void onAdsCollapsed(final int adsType);

    public native void onAdsRewarded(final String name, final int amount, final boolean success);

    /**
     * Gate for preloading and showing; the hide, remove, layout, visibility and debug calls ignore
     * it.
     */
    private boolean isActivated = true;
    private boolean isDebugMode = false;

    /**
     * Holds navtiveInit's result; when it is false, callbacks skip the native methods and reach
     * only the Java listener.
     */
    public boolean nativeEnvironmentPrepared = false;

    public boolean isFullScreenAdsShowing;

    protected IFAdsManager()
    {
        // Native initialization runs once per instance during construction, so the first
        // getInstance call triggers it.
        nativeEnvironmentPrepared = navtiveInit();
    }

    public static IFAdsManager getInstance()
    {
        // Created on the first call; every later call returns the same object.
        if (instance == null)
        {
            instance = new IFAdsManager();
        }
        return instance;
    }

    /**
     * The three init calls come before the getInstance calls that attach this manager as listener.
     */
    public void initAdsSDK(Activity context)
    {
        IFBannerAds.init(context);
        IFInterstitialAds.init(context);
        IFRewardedAds.init(context);

        IFBannerAds.getInstance().setAdsListener(this);
        IFInterstitialAds.getInstance().setAdsListener(this);
        IFRewardedAds.getInstance().setAdsListener(this);
    }

    /**
     * Preloads in banner, interstitial, rewarded order, or does nothing while ads are deactivated.
     */
    public void preloadAllAds()
    {
        if (isActivated)
        {
            IFBannerAds.getInstance().preload();
            IFInterstitialAds.getInstance().preload();
            IFRewardedAds.getInstance().preload();
        }
    }

    /**
     * adsType is an AdsType code: 3568 banner, 3569 interstitial, 3571 rewarded. CROSSPROMO (3570)
     * and any other value match no case, so preload(3570) returns without action.
     */
    public void preload(int adsType)
    {
        if (isActivated)
        {
            switch (adsType)
            {
                case 3568:
                {
                    IFBannerAds.getInstance().preload();
                    break;
                }
                case 3569:
                {
                    IFInterstitialAds.getInstance().preload();
                    break;
                }
                case 3571:
                {
                    IFRewardedAds.getInstance().preload();
                }
            }
        }
    }

    /**
     * Uses the same code mapping as preload; the rewarded show's boolean result is dropped here,
     * so use showRewardedAds to get it.
     */
    public void show(int adsType)
    {
        if (isActivated)
        {
            switch (adsType)
            {
                case 3568:
                {
                    IFBannerAds.getInstance().show();
                    break;
                }
                case 3569:
                {
                    IFInterstitialAds.getInstance().show();
                    break;
                }
                case 3571:
                {
                    IFRewardedAds.getInstance().show();
                }
            }
        }
    }

    /**
     * Passing null detaches the Java listener; native forwarding is unaffected.
     */
    public void setListener(IFAdsListener listener)
    {
        this.listener = listener;
    }

    public void showBannerAds()
    {
        if (isActivated)
        {
            IFBannerAds.getInstance().show();
        }
    }

    /**
     * Position and size are passed unchanged to IFBannerAds.showNative.
     */
    public void showNative(int x, int y, int width, int height)
    {
        if (isActivated)
        {
            IFBannerAds.getInstance().showNative(x, y, width, height);
        }
    }

    /**
     * Not gated by isActivated, so native content can still be hidden after ads are switched off.
     */
    public void hideNative()
    {
        IFBannerAds.getInstance().hideNative();
    }

    public void showInterstitialAds()
    {
        if (isActivated)
        {
            IFInterstitialAds.getInstance().show();
        }
    }

    public void showCrosspromoAds()
    {

    }

    /**
     * Returns IFRewardedAds.show's result, or false without trying when ads are deactivated.
     */
    public boolean showRewardedAds()
    {
        if (isActivated)
        {
            return IFRewardedAds.getInstance().show();
        }
        return false;
    }

    /**
     * Removal, layout and visibility calls bypass the isActivated gate and go straight to
     * IFBannerAds.
     */
    public void removeBannerAds()
    {
        IFBannerAds.getInstance().remove();
    }

    public void setLayout(final int gravity)
    {
        IFBannerAds.getInstance().setLayout(gravity);
    }

    public void setBannerAdsVisibility(boolean visibility)
    {
        IFBannerAds.getInstance().setVisible(visibility);
    }

    /**
     * Affects only later preload and show calls; ads already on screen are not removed or hidden.
     */
    public void setAdsActive(final boolean active)
    {
        isActivated = active;
    }

    /**
     * Propagates the flag to all three ad singletons.
     */
    public void setDebugMode(boolean debugMode)
    {
        isDebugMode = debugMode;
        IFBannerAds.getInstance().setDebugMode(debugMode);
        IFInterstitialAds.getInstance().setDebugMode(debugMode);
        IFRewardedAds.getInstance().setDebugMode(debugMode);
    }

    /**
     * Reads IFRewardedAds.isPreloaded and ignores isActivated, so it can return true while
     * showRewardedAds would return false.
     */
    public boolean isRewardAdsAvailable()
    {
        return IFRewardedAds.getInstance().isPreloaded();
    }

    /**
     * Every callback below follows the same order: the native method first, if prepared, then the
     * Java listener, both with the AdsType code. For example, a banner load yields
     * onAdsLoaded(3568) on each side.
     */
    @Override
    public void onBannerLoaded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsLoaded(AdsType.BANNER.getValue());
        }

        if (listener != null)
        {
            listener.onAdsLoaded(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerFailed(AdsErrorCode error)
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsFailed(AdsType.BANNER.getValue(), error.toString());
        }
        if (listener != null)
        {
            listener.onAdsFailed(AdsType.BANNER.getValue(), error.toString());
        }
    }

    @Override
    public void onBannerClicked()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsClicked(AdsType.BANNER.getValue());
        }
        if (listener != null)
        {
            listener.onAdsClicked(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerCollapsed()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsCollapsed(AdsType.BANNER.getValue());
        }
        if (listener != null)
        {
            listener.onAdsCollapsed(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerExpanded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsExpanded(AdsType.BANNER.getValue());
        }
        if (listener != null)
        {
            listener.onAdsExpanded(AdsType.BANNER.getValue());
        }
    }

    /**
     * Interstitial callbacks report code 3569.
     */
    @Override
    public void onInterstitialLoaded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsLoaded(AdsType.INTERSTITIAL.getValue());
        }
        if (listener != null)
        {
            listener.onAdsLoaded(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialFailed(AdsErrorCode error)
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsFailed(AdsType.INTERSTITIAL.getValue(), error.toString());
        }
        if (listener != null)
        {
            listener.onAdsFailed(AdsType.INTERSTITIAL.getValue(), error.toString());
        }
    }

    @Override
    public void onInterstitialExpanded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsExpanded(AdsType.INTERSTITIAL.getValue());
        }
        if (listener != null)
        {
            listener.onAdsExpanded(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialCollapsed()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsCollapsed(AdsType.INTERSTITIAL.getValue());
        }
        if (listener != null)
        {
            listener.onAdsCollapsed(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialClicked()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsClicked(AdsType.INTERSTITIAL.getValue());
        }
        if (listener != null)
        {
            listener.onAdsClicked(AdsType.INTERSTITIAL.getValue());
        }
    }

    /**
     * Rewarded load, fail, expand, collapse and click callbacks report code 3571.
     */
    @Override
    public void onRewardedLoaded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsLoaded(AdsType.REWARDED.getValue());
        }
        if (listener != null)
        {
            listener.onAdsLoaded(AdsType.REWARDED.getValue());
        }
    }

    @Override
    public void onRewardedFailed(AdsErrorCode error)
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsFailed(AdsType.REWARDED.getValue(), error.toString());
        }
        if (listener != null)
        {
            listener.onAdsFailed(AdsType.REWARDED.getValue(), error.toString());
        }
    }

    @Override
    public void onRewardedExpanded()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsExpanded(AdsType.REWARDED.getValue());
        }
        if (listener != null)
        {
            listener.onAdsExpanded(AdsType.REWARDED.getValue());
        }
    }

    @Override
    public void onRewardedCollapsed()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsCollapsed(AdsType.REWARDED.getValue());
        }
        if (listener != null)
        {
            listener.onAdsCollapsed(AdsType.REWARDED.getValue());
        }
    }

    /**
     * The reward callback carries the reward name, the amount and the completion flag instead of
     * an AdsType code.
     */
    @Override
    public void onRewarded(String rewardItem, int amount, boolean isAdCompleted)
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsRewarded(rewardItem, amount, isAdCompleted);
        }
        if (listener != null)
        {
            listener.onAdsRewarded(rewardItem, amount, isAdCompleted);
        }
    }

    @Override
    public void onRewardedClicked()
    {
        if (nativeEnvironmentPrepared)
        {
            onAdsClicked(AdsType.REWARDED.getValue());
        }
        if (listener != null)
        {
            listener.onAdsClicked(AdsType.REWARDED.getValue());
        }
    }

    /**
     * Integer codes shared with the native side and with preload and show; CROSSPROMO has a code
     * but no ad class in this manager.
     */
    public enum AdsType
    {
        BANNER(3568, "banner"), INTERSTITIAL(3569, "interstitial"), CROSSPROMO(3570, "crosspromo"), REWARDED(3571, "rewarded");

        private int value;
        private String name;

        AdsType(int value, String name)
        {
            this.value = value;
            this.name = name;
        }

        public final int getValue()
        {
            return this.value;
        }

        public final String getName()
        {
            return this.name;
        }

        /**
         * Reverse lookup by code: 3569 yields INTERSTITIAL, while an unknown value such as 0
         * yields null, so callers must check the result.
         */
        public static final AdsType getTypeByValue(int value)
        {
            AdsType type = null;
            switch (value)
            {
                case 3568:
                    type = AdsType.BANNER;
                    break;
                case 3569:
                    type = AdsType.INTERSTITIAL;
                    break;
                case 3570:
                    type = CROSSPROMO;
                    break;
                case 3571:
                    type = REWARDED;
                    break;
            }
            return type;
        }
    }
}
