/*
 * Static facade the game calls for activity lifecycle hooks and ad requests; each call is passed
 * on to a manager in ads.core. The lifecycle hooks share static state. onCreate does one-time
 * setup on its first call. onResume records the current activity, starts a fresh activity watcher
 * and may show a pending switch-in interstitial. onPause stops that watcher. Most show methods
 * first check that ads are not disabled and that the matching has-method reports content, and they
 * log exceptions instead of throwing; the banner, hide and exit methods have no such guard.
 */
package com.dordevo.adx.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.dordevo.adx.sdk.model.NativeAdData;
import com.dordevo.adx.sdk.model.SelfAdData;
import com.dordevo.adx.sdk.utils.AdSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.core.AdManager;
import ads.core.AdDisplayManager;
import ads.core.ExitState;
import ads.core.GiftInterstitialManager;
import ads.core.AdClickTracker;
import ads.core.InterstitialManager;
import ads.core.AdActionManager;
import ads.core.NativeAdManager;
import ads.core.OfferManager;
import ads.core.PushManager;
import ads.core.TaskRewardManager;
import ads.core.VideoAdManager;
import ads.core.AdConfig;
import ads.core.AdDataManager;
import ads.core.LifecycleTracker;
import ads.core.ConfigStore;
import ads.core.CtrlChecker;
import ads.core.AdLog;
import ads.core.StringCipher;
import ads.core.GlobalAdConfig;
import ads.core.ResourceHelper;
import ads.core.ActivityWatcher;
import ads.core.StartupTask;
import ads.core.HideBannerTask;
import ads.core.WatcherCallback;
import ads.core.ShowNativeTask;
import ads.core.HideNativeTask;
import ads.core.HideIconTask;
import ads.core.ShowIconTask;
import ads.core.ShowExitTask;
import ads.core.ShowSizedBannerTask;
import ads.core.ShowBannerTask;

public class SDKAgent {
    public static final int TASK_ALL = 0;
    public static final int TASK_INSTALL = 1;
    public static final int TASK_FOLLOW = 2;

    public static final int SHOW_NONE = 0;
    public static final int SHOW_BEFORE = 1;
    public static final int SHOW_AFTER = 2;

    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_INSTALL = "install";


    /**
     * Page keys passed as the page argument of the show and has methods. PAGE_HOME is limited to
     * one interstitial per process, and PAGE_SWITCHIN is the page onResume uses.
     */
    public static final String PAGE_HOME = "home";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_PAUSE = "pause";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_APPOUT = "appout";
    public static final String PAGE_FAIL = "fail";
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_GIFT = "gift";
    public static final String PAGE_SWITCHIN = "switchin";

    /**
     * Static for the whole process, so the block it guards in onCreate runs only once even when
     * several activities are created.
     */
    private static boolean initialized;
    public static TaskActiveListener activeListener;
    /**
     * Set through setResumeAdPending and used up by the next onResume. onCreate clears it, so a
     * newly created activity does not trigger the switch-in ad.
     */
    private static boolean resumeAdPending;
    private static Activity currentActivity;
    /**
     * Replaced by a new watcher on each onResume and stopped in onPause.
     */
    private static ActivityWatcher activityWatcher;
    /**
     * Becomes true on the first PAGE_HOME interstitial request and is never reset here, so later
     * home requests in the same process return at once.
     */
    public static boolean laucherCalled = false;

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setResumeAdPending(boolean resumeAdPending) {
        SDKAgent.resumeAdPending = resumeAdPending;
        return resumeAdPending;
    }

    public static void setUmengAnalyticsType(int analyticsType) {
        GlobalAdConfig.umengAnalyticsType = analyticsType;
    }

    public static void setFacebookAnalytics(boolean facebookAnalytics) {
        GlobalAdConfig.facebookAnalytics = facebookAnalytics;
    }

    public static void setUntiyZoneId(String zoneId) {
        AdManager.unityZoneId = zoneId;
    }

    public static void setPackageName(String packageName) {
        ResourceHelper.packageName = packageName;
    }

    public static void onDestroy(Context activity) {
        try {
            AdDisplayManager.getInstance().onDestroy();
            VideoAdManager.getInstance().onDestroy(activity);
        } catch (Exception e) {
            AdLog.error("onDestroy error!", e);
        }
    }

    /**
     * onCreate主要根据SDK初始化相关配置（释放或者初始化）
     */

    public static void onCreate(Activity activity) {
        try {
            ExitState.exitShowing = false;
            currentActivity = activity;
            if (!initialized) {
                // Refreshes the config once the seconds since the stored "update_date_time" reach
                // the interval; for example stored 1000, now 4600 and interval 3600 give 3600 >=
                // 3600, which triggers an update.
                if (System.currentTimeMillis() / 1000 - ConfigStore.getInstance().getLong("update_date_time") >= AdConfig.getInstance().updateIntervalSeconds) {
                    AdManager.getInstance().updateConfig();
                }
                // Set before the slower steps, so if one of them throws, later calls still skip
                // this block.
                initialized = true;
                AdSize.init();
                LifecycleTracker.onCreate(activity);
                // Blocks the calling thread, normally the UI thread during onCreate, for up to
                // about two seconds.
                waitForInitReady(activity);
            }
            resumeAdPending = false;
            // Starts a StartupTask on a new thread on every onCreate, not only the first.
            startBackgroundWork();
        } catch (Exception e) {
            AdLog.error("onCreate error!", e);
        } finally {
            // Runs even when the setup above threw, so the start time is recorded in every case.
            ConfigStore.getInstance().saveLastStartTime(System.currentTimeMillis());
        }
    }

    private static void startBackgroundWork() {
        new Thread(new StartupTask()).start();
    }

    // Waits up to about two seconds for the SDK to become ready
    private static void waitForInitReady(Activity activity) {
        try {
            long startTime = System.currentTimeMillis();
            // Polls sdkReady every 200 ms and stops once more than 2000 ms have passed, so the
            // wait can reach about 2.2 seconds. An interrupted sleep is logged and polling
            // continues.
            while (!GlobalAdConfig.sdkReady) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    AdLog.printError(e);
                }
                if (System.currentTimeMillis() - startTime > 2000) {
                    break;
                }
            }
            // Reset to -1 after the wait, whether the SDK became ready or the wait timed out.
            ConfigStore.getInstance().putInt("last_push_index", -1);
        } catch (Exception e) {
            AdLog.error("delay error!", e);
        }
    }

    public static void onPause(Activity activity) {
        try {
            LifecycleTracker.onPause(activity);
            VideoAdManager.getInstance().onPause(activity);
            AdDisplayManager.getInstance().onPause();
            // Detaches the callback set in onResume and stops the watcher for this activity.
            activityWatcher.setListener(null);
            activityWatcher.stopWatch();
        } catch (Exception e) {
            AdLog.error("onPause error!", e);
        }
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
        try {
            LifecycleTracker.onResume(activity);
            TaskRewardManager.onResume();
            VideoAdManager.getInstance().onResume(activity);
            AdDisplayManager.getInstance().onResume();
            // Creates a fresh watcher bound to the resumed activity each time; onPause stops it.
            activityWatcher = new ActivityWatcher(currentActivity);
            activityWatcher.setListener(new WatcherCallback());
            activityWatcher.startWatch();
            if (GlobalAdConfig.homeShowInterstitial) {
                // The flag is cleared before the ctrl check, so an ad skipped by that check is not
                // retried on a later resume.
                if (resumeAdPending == true) {
                    resumeAdPending = false;
                    // When isCtrlDone reports true for the interstitial slot on PAGE_SWITCHIN, the
                    // method returns without showing anything.
                    if (AdConfig.getInstance().getCheckConfig() != null && CtrlChecker.isCtrlDone(AdConfig.getInstance().getCheckConfig(), AdManager.interstitialSlot, PAGE_SWITCHIN, null)) {
                        return;
                    }
                    // Shows with no listener and a coin value of 0.
                    showInterstitial(currentActivity, PAGE_SWITCHIN, null, 0);
                }
            }
        } catch (Exception e) {
            AdLog.error("onResume error!", e);
        }
    }

    public static void showInterstitialGift(Activity activity, String page) {
        showInterstitialGift(activity, page, null);
    }

    /**
     * Shows only when ads are enabled and a gift interstitial exists for the page; any failure is
     * logged.
     */
    public static void showInterstitialGift(Activity activity, String page, AdListener listener) {
        try {
            if (!AdManager.isAdsDisabled() && hasInterstitialGift(page)) {
                GiftInterstitialManager.getInstance().show(activity, page, listener);
            }
        } catch (Exception e) {
            AdLog.error("showInterstitial error! with adListener", e);
        }
    }

    public static boolean hasInterstitialGift(String page) {
        GiftInterstitialManager.getInstance();
        return GiftInterstitialManager.hasInterstitial(page);
    }

    public static void showInterstitial(Activity activity, String page) {
        showInterstitial(activity, page, null, 0);
    }

    public static void showInterstitial(Activity activity, String page, AdListener listener, int coin) {
        // Home requests are allowed once per process. laucherCalled is set before the availability
        // check, so a home request that shows nothing still blocks later ones.
        if (PAGE_HOME.equals(page)) {
            if (laucherCalled) {
                return;
            } else {
                laucherCalled = true;
            }
        }
        try {
            if (!AdManager.isAdsDisabled() && hasInterstitial(page)) {
                InterstitialManager.getInstance().show(activity, page, listener, coin);
            }
        } catch (Exception e) {
            AdLog.error("showInterstitial error! with adListener", e);
        }
    }

    /**
     * Passes the call on with a coin value of 0.
     */
    public static void showInterstitial(Activity activity, boolean isAddGap, int times, String page, AdListener listener) {
        showInterstitial(activity, isAddGap, times, page, listener, 0);
    }

    public static void showInterstitial(Activity activity, boolean isAddGap, int times, String page, AdListener listener, int coin) {
        try {
            if (!AdManager.isAdsDisabled() && hasInterstitial(page)) {
                InterstitialManager.getInstance().showWithGap(activity, isAddGap, times, page, listener, coin);
            }
        } catch (Exception e) {
            AdLog.error("showInterstitial error! with adListener", e);
        }
    }

    /**
     * Total-time variant; it passes a coin value of 0 to showWithGapAndTotal.
     */
    public static void showInterstitial(Activity activity, boolean isAddGap, int times, int totalTime, String page, AdListener listener) {
        try {
            if (!AdManager.isAdsDisabled() && hasInterstitial(page)) {
                InterstitialManager.getInstance().showWithGapAndTotal(activity, isAddGap, times, totalTime, page, listener, 0);
            }
        } catch (Exception e) {
            AdLog.error("showInterstitial error! with adListener", e);
        }
    }

    public static boolean hasInterstitial(String page) {
        return InterstitialManager.getInstance().hasInterstitial(page);
    }

    public static void showVideo(Activity activity, AdListener listener) {
        try {
            if (!AdManager.isAdsDisabled() && hasVideo()) {
                // Calls loadAd with the listener only after a video ad is reported available.
                VideoAdManager.getInstance().loadAd(listener);
            }
        } catch (Exception e) {
            AdLog.error("showVideo error! with adListener", e);
        }
    }

    public static boolean hasVideo() {
        return VideoAdManager.getInstance().hasVideoAd();
    }

    public static void showNative(Activity activity, int width, int height, int x, int y) {
        try {
            if (!AdManager.isAdsDisabled() && hasNative()) {
                // The native view work is posted to the UI thread, so this method may be called
                // from any thread.
                activity.runOnUiThread(new ShowNativeTask(activity, width, height, x, y));
            }
        } catch (Exception e) {
            AdLog.error("showNative error", e);
        }
    }

    public static void showNative(ViewGroup view, int adType) {
        showNative(view, adType, null);
    }

    /**
     * Goes straight to NativeAdManager, with no ads-disabled or availability check here.
     */
    public static void showNative(ViewGroup view, int adType, AdListener listener) {
        NativeAdManager.showNative(view, adType, listener);
    }

    /**
     * adType 1 checks for a native ad and 2 for a banner; any other value gives false.
     */
    public static boolean hasNative(int adType) {
        if (adType == 1) {
            return hasNative();
        } else if (adType == 2) {
            return hasBanner();
        }
        return false;
    }

    public static boolean hasNative() {
        return NativeAdManager.getInstance().hasNative();
    }

    public static boolean hasBanner() {
        return AdDisplayManager.getInstance().hasBanner();
    }

    /**
     * Hiding is posted to the UI thread and does not depend on the ads-disabled flag.
     */
    public static void hideNative(Activity activity) {
        activity.runOnUiThread(new HideNativeTask());
    }

    public static void hideIcon(Activity activity) {
        activity.runOnUiThread(new HideIconTask());
    }

    public static void showIcon(Activity activity, int width, int height, int marginLeft, int marginBottom, IconClickListener listener) {
        try {
            if (!AdManager.isAdsDisabled() && hasIcon()) {
                activity.runOnUiThread(new ShowIconTask(width, height, marginLeft, marginBottom, listener));
            }
        } catch (Exception e) {
            AdLog.error("showIcon error", e);
        }
    }


    public static boolean hasIcon() {
        return AdClickTracker.getInstance().hasIcon();
    }

    public static void showExit(Activity activity, ExitListener exitListener) {
        AdLog.debug("hasShowExit=" + ExitState.exitShowing);
        // exitShowing is set to true before the task is posted, so repeated calls post only one
        // ShowExitTask until the flag is reset, which onCreate does.
        if (!ExitState.exitShowing) {
            ExitState.exitShowing = true;
            activity.runOnUiThread(new ShowExitTask(activity, exitListener));
        }
    }

    /**
     * The no-argument form checks for any offer and passes 0 as the target.
     */
    public static void showOffer(Context activity) {
        try {
            if (!AdManager.isAdsDisabled() && hasOffer()) {
                OfferManager.getInstance().showOffer(activity, 0);
            }
        } catch (Exception e) {
            AdLog.error("showOffer error", e);
        }
    }

    /**
     * Checks for and shows the offer for the given target only.
     */
    public static void showOffer(Context activity, int to) {
        try {
            if (!AdManager.isAdsDisabled() && hasOffer(to)) {
                OfferManager.getInstance().showOffer(activity, to);
            }
        } catch (Exception e) {
            AdLog.error("showOffer error", e);
        }

    }

    public static boolean hasOffer(int to) {
        return OfferManager.getInstance().hasOffer(to);
    }

    public static boolean hasOffer() {
        return OfferManager.getInstance().hasAnyOffer();
    }

    public static void showMore(Activity activity) {
        try {
            if (!AdManager.isAdsDisabled() && hasMore()) {
                AdActionManager.getInstance().showMore(activity);
            }
        } catch (Exception e) {
            AdLog.error("showMore error", e);
        }
    }

    public static boolean hasMore() {
        return AdActionManager.getInstance().hasMore();
    }

    /**
     * Only the ads-disabled flag is checked here; whether a push exists is left to PushManager.
     */
    public static void showPush(Context context) {
        try {
            if (!AdManager.isAdsDisabled()) {
                PushManager.getInstance().showPush(context);
            }
        } catch (Exception e) {
            AdLog.error("showPush error", e);
        }
    }

    /**
     * Posted to the UI thread without a try/catch, unlike the guarded show methods.
     */
    public static void showBanner(Activity activity, int size) {
        if (!AdManager.isAdsDisabled()) {
            activity.runOnUiThread(new ShowSizedBannerTask(activity, size));
        }
    }

    public static void showBanner(Activity activity) {
        if (!AdManager.isAdsDisabled()) {
            activity.runOnUiThread(new ShowBannerTask(activity));
        }
    }

    public static void hideBanner(Activity activity) {
        activity.runOnUiThread(new HideBannerTask(activity));
    }

    public static void setCoinUnit(String coinUnit) {
        AdManager.coinUnit = coinUnit;
    }

    public static void updateGeo() {
        try {
            StringCipher.updateGeo();
        } catch (Exception e) {
            AdLog.error("updateGeo error", e);
        }
    }

    public static void setDebug(boolean debug) {
        AdLog.setDebug(debug);
    }

    public static String getOnlineParam(String key) {
        return AdConfig.getInstance().getOnlineParam(key);
    }


    /**
     * Kills this process right after the exit hook, so no code after this call runs.
     */
    public static void exit(Context activity) {
        LifecycleTracker.onExit(activity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        SDKAgent.activeListener = listener;
    }

    public static void setFacebookTestId(String facebookTestId) {
        GlobalAdConfig.testDeviceId = facebookTestId;
    }

    public static void setAdmobTestId(String admobTestId) {
        GlobalAdConfig.testDevice = admobTestId;
    }

    public static void setLevel(int level) {
        GlobalAdConfig.level = level;
    }

    public static void setCoinCurrency(float coinCurrency) {
        GlobalAdConfig.coinCurrency = coinCurrency;
    }

    public static float getCoinCurrency() {
        return GlobalAdConfig.coinCurrency;
    }

    public static void setScreenDirection(int direction) {
        GlobalAdConfig.orientation = direction;
    }

    public static void iconClick() {
        try {
            AdClickTracker.getInstance().clickIcon(null);
        } catch (Exception e) {
            AdLog.error("iconClick error", e);
        }
    }

    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        GlobalAdConfig.homeShowInterstitial = homeShowInterstitial;
    }

    public static void setPushEnable(boolean enabled) {
        GlobalAdConfig.pushEnabled = enabled;
        // Stores 1 when push is enabled and 2 when it is disabled.
        ConfigStore.getInstance().putInt("app_push_enable", enabled ? 1 : 2);
    }

    public static void setOfferNotShowCoins() {
        GlobalAdConfig.showCoins = false;
    }

    public static boolean hasFollowTask() {
        return AdDataManager.getInstance().hasFollowTask();
    }

    public static boolean hasFollowTaskForFeature(String feature) {
        return AdDataManager.getInstance().hasFollowTaskForFeature(feature);
    }

    public static void clickFollowTaskForFeature(String feature, int type) {
        AdDataManager.getInstance().clickFollowTaskForFeature(feature, type);
    }

    /**
     * Uses the default key "check_ctrl".
     */
    public static boolean getCheckCtrl() {
        return getCheckCtrl("check_ctrl");
    }

    public static boolean getCheckCtrl(String checkKey) {
        return CtrlChecker.getCheckCtrl(AdConfig.getInstance().getCheckConfig(), checkKey);
    }

    public static boolean getCheckResult() {
        return CtrlChecker.getCheckResult(AdConfig.getInstance().getCheckConfig());
    }

    /**
     * The activity from the latest onCreate or onResume. The shown code never clears it, so it can
     * outlive that activity.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Application getApplication() {
        return AdManager.getInstance().getApplication();
    }

    /**
     * Returns null unless all three gates pass: self ads are globally enabled, isCtrlDone is not
     * true for the native slot and page, and self ads are enabled for that slot and page. If they
     * pass, it wraps one SelfAdData tagged with nativeSlot.
     */
    public static NativeAdData getNativeAdData(String page) {
        if (!GlobalAdConfig.selfAdEnabled) {
            return null;
        }
        if (AdConfig.getInstance().getCheckConfig() != null && CtrlChecker.isCtrlDone(AdConfig.getInstance().getCheckConfig(), AdManager.nativeSlot, page, null)) {
            AdLog.debug("Ctrl is done!");
            return null;
        }
        if (AdConfig.getInstance().isSelfAdEnabled(AdManager.nativeSlot, page)) {
            SelfAdData ad = AdDataManager.getInstance().getSelfAdData(AdManager.nativeSlot, page);
            NativeAdData adData = new NativeAdData();
            adData.setSelfAdData(ad, AdManager.nativeSlot);
            return adData;
        }
        return null;
    }


    /**
     * 获取多个NativeAdData
     */
    public static List getSelfNativeAdData(String page, int count) {
        // The gates check selfNativeSlot with a null page; the page is passed only to the list
        // fetch. Returns null when a gate fails, an empty list when the ads are enabled but the
        // fetch returns null, and otherwise one NativeAdData per SelfAdData in fetch order.
        if (!GlobalAdConfig.selfAdEnabled) {
            return null;
        }
        if (AdConfig.getInstance().getCheckConfig() != null && CtrlChecker.isCtrlDone(AdConfig.getInstance().getCheckConfig(), AdManager.selfNativeSlot, null, null)) {
            AdLog.debug("Ctrl is done!");
            return null;
        }
        if (AdConfig.getInstance().isSelfAdEnabled(AdManager.selfNativeSlot, null)) {
            List list = AdDataManager.getInstance().getSelfAdDataList(page, count);
            List selfList = new ArrayList();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SelfAdData ad = (SelfAdData) it.next();
                    NativeAdData adData = new NativeAdData();
                    adData.setSelfAdData(ad, AdManager.selfNativeSlot);
                    selfList.add(adData);
                }
            }
            return selfList;
        }
        return null;
    }

    /**
     * Same as getNativeAdData(null), so the ctrl and enablement checks use a null page.
     */
    public static NativeAdData getNativeAdData() {
        return getNativeAdData(null);
    }

    public static String getGeo() {
        return AdManager.getInstance().getGeo();
    }

    public static String getAreaCode() {
        return StringCipher.getAreaCode();
    }

    /**
     * Passes the listener straight to TaskRewardManager.executeReward.
     */
    public static void exeActiveTaskReward(TaskActiveListener listener) {
        TaskRewardManager.executeReward(listener);
    }
}
