/*
 * Plays the SDK's rewarded video and forwards its events to an optional listener. It keeps one
 * instance per activity. show first checks the shared isAdsShowing flag and then
 * SDKAgent.hasVideo. It returns false only when no video is available. It returns true both when
 * it starts the SDK call and when another ad is already showing, in which case nothing is shown.
 * The flag is set in adShown and cleared 300 ms after adClosed, the same as for interstitials.
 * Preload and auto-show do nothing. onDestroy clears the instance, so the next init builds a new
 * one.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.garlavel.libqixun.listener.IFRewardedAdsListener;
import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.model.AdBase;

public class IFRewardedAds extends IFFullScreenAds
{
    private static final String TAG = "IFRewardedAds";

    protected IFRewardedAdsListener listener;

    protected boolean isDebug = false;

    protected static IFRewardedAds mInstance;

    /**
     * Protected, so code outside the package and subclasses gets instances only through init.
     */
    protected IFRewardedAds(Activity activity)
    {
        super(activity);
    }

    public static void init(Activity activity)
    {
        // A new activity (the launcher made again) gets a new instance; the same one keeps its own.
        if (mInstance == null || mInstance.activity != activity)
        {
            mInstance = new IFRewardedAds(activity);
        }
    }

    /**
     * Returns null before init, and again after onDestroy, until init runs once more.
     */
    public static IFRewardedAds getInstance()
    {
        if (mInstance == null)
        {
            Log.i("PPRewardAds", "PokiPokyLog: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");
        }

        return mInstance;
    }

    /** 广告不需要预加载 */
    @Override
    public void preload()
    {

    }
    
    @Override
    public boolean isPreloaded()
    {
        // The same check show makes before starting a video.
        return SDKAgent.hasVideo();
    }

    @Override
    public boolean show()
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog Qixun show Rewarded ads.");
        }
        
        // Starts as true so that a call skipped because another ad is showing still counts as
        // success; only the no-video branch changes it.
        boolean result = true;

        if ( isAdsShowing == false )
        {
            if ( SDKAgent.hasVideo() )
            {
                SDKAgent.showVideo( activity, new AdListener() {
                    // Events are forwarded only while a listener is set; the debug line is logged
                    // only in that case.
                    @Override
                    public void adClicked(AdBase adBase) {
                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedAdsClicked");
                            }

                            listener.onRewardedClicked();
                        }
                    }

                    @Override
                    public void adClosed(AdBase adBase) {

                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedAdsClosed");
                            }

                            listener.onRewardedCollapsed();
                        }

                        // Handler() needs a looper on the thread that delivers adClosed.
                        // The 300 ms wait stops a show() made right after closing from starting a
                        // new video at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isAdsShowing = false;
                            }
                        }, 300);
                    }

                    @Override
                    public void adLoadSucceeded(AdBase adBase) {
                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedAdsLoadSucceeded");
                            }

                            listener.onRewardedLoaded();
                        }
                    }

                    @Override
                    public void adShown(AdBase adBase) {
                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedExpanded");
                            }

                            listener.onRewardedExpanded();
                        }

                        // Set after the listener is told, so a show made from inside
                        // onRewardedExpanded still passes the check.
                        isAdsShowing = true;
                    }

                    @Override
                    public void rewarded(AdBase adBase) {
                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedAdsRewarded");
                            }

                            // The reward is always reported as "item", 1 and false, whatever the
                            // SDK passes in adBase.
                            listener.onRewarded(
                                    "item",
                                    1,
                                    false
                            );
                        }
                    }

                    @Override
                    public void noAdFound(AdBase adBase) {
                        if ( listener != null )
                        {
                            if ( isDebug )
                            {
                                Log.i(TAG, "garlaVelLib Qixun onRewardedFailed");
                            }

                            // Every no-fill is reported as VIDEO_CACHE_ERROR, and isAdsShowing is
                            // not touched.
                            listener.onRewardedFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
                        }
                    }
                });
            }
            else
            {
                result = false;
            }
        }

        // Example: when the flag is set, the result is true with nothing shown; when the flag is
        // clear and hasVideo is false, the result is false.
        return result;
    }

    /** 此广告不支持自动显示 */
    public void setAutoShow(boolean isAuto)
    {

    }

    /** 此广告不支持自动显示 */
    @Override
    public boolean isAutoShow()
    {
        // Always false; setAutoShow ignores its argument.
        return false;
    }

    public void setDebugMode(boolean isDebug)
    {
        this.isDebug = isDebug;
    }
    
    public void setAdsListener(IFRewardedAdsListener listener)
    {
        this.listener = listener;
    }

    public void onDestroy()
    {
        // Only the instance reference is cleared. The static isAdsShowing flag keeps its value,
        // and a clear already posted by adClosed still runs.
        mInstance = null;
    }
}
