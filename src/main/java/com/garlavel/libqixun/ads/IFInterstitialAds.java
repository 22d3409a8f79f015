/*
 * Shows the SDK interstitial placement named "main" and forwards its events to an optional
 * listener. It keeps one instance per activity, like the banner class. show asks the SDK only
 * while the shared isAdsShowing flag is clear. The adShown callback sets that flag, and adClosed
 * clears it 300 ms later, so one full-screen ad at a time is enforced across both subclasses.
 * preload only logs, and availability is read from the SDK through isPreloaded.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.garlavel.libqixun.listener.IFInterstitialAdsListener;
import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.model.AdBase;

public class IFInterstitialAds extends IFFullScreenAds
{
    public static final String TABLET_FULL_SCREEN_KEY = "tablet_fullscreen_id";

    public static final String PHONE_FULL_SCREEN_KEY = "phone_fullscreen_id";

    protected IFInterstitialAdsListener listener;

    /**
     * Stored by setAutoShow and returned by isAutoShow; show does not read it.
     */
    protected boolean isAutoSHow = false;
    protected boolean isLoaded = false;

    protected boolean isDebug = false;

    public IFInterstitialAds(Activity activity)
    {
        super(activity);

        createAds();
    }

    /**
     * Replaces the instance only when the activity differs, so the same activity keeps its
     * listener and debug setting.
     */
    public static void init(Activity context)
    {
        // A new activity (the launcher made again) gets a new instance; the same one keeps its own.
        if (instance == null || instance.activity != context)
        {
            instance = new IFInterstitialAds(context);
        }
    }

    /**
     * Returns null before init; the log line does not stop the call.
     */
    public static IFInterstitialAds getInstance()
    {
        if (instance == null)
        {
            Log.i(TAG, "garlaVelLog Qixun: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");
        }

        return instance;
    }

    protected void createAds()
    {

    }

    /**
     * Only logs when debug is on; nothing is requested from the SDK.
     */
    @Override
    public void preload()
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog Qixun preload Interstitial ads.");
        }
    }
    
    @Override
    public boolean isPreloaded()
    {
        // Uses the same "main" placement that show passes to showInterstitial.
        return SDKAgent.hasInterstitial( "main" );
    }

    /**
     * Always returns true, even when the call is skipped because another ad is showing, so the
     * result does not tell whether an ad appeared.
     */
    public boolean show()
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog Qixun show Interstitial ads.");
        }
        
        // The flag is set only in adShown, so calls made before that callback arrives still reach
        // the SDK.
        if (isAdsShowing == false )
        {
            // Each call creates a new callback object, which reads the listener field when an
            // event fires, so a listener set after show still gets later events.
            SDKAgent.showInterstitial(activity, "main", new AdListener() {
                @Override
                public void adClicked(AdBase adBase) {
                    // With no listener the event is dropped, and the debug log line is skipped
                    // too.
                    if ( listener != null )
                    {
                        if ( isDebug )
                        {
                            Log.i(TAG, "garlaVelLib Qixun onInterstitialClicked");
                        }

                        listener.onInterstitialClicked();
                    }
                }

                @Override
                public void adClosed(AdBase adBase) {

                    if ( listener != null )
                    {
                        if ( isDebug )
                        {
                            Log.i(TAG, "garlaVelLib Qixun onInterstitialCollapsed");
                        }

                        listener.onInterstitialCollapsed();
                    }

                    // Handler() binds to the looper of the calling thread, so adClosed must arrive
                    // on a thread with a looper.
                    // The delay keeps a show() made just after the close from opening a second ad
                    // at once.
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
                            Log.i(TAG, "garlaVelLib Qixun onInterstitialLoaded");
                        }

                        listener.onInterstitialLoaded();
                    }
                }

                @Override
                public void adShown(AdBase adBase) {
                    if ( listener != null )
                    {
                        if ( isDebug )
                        {
                            Log.i(TAG, "garlaVelLib Qixun onInterstitialExpanded");
                        }

                        listener.onInterstitialExpanded();
                    }

                    // Set after the listener is told, so a show made from inside
                    // onInterstitialExpanded still passes the check.
                    isAdsShowing = true;
                }

                @Override
                public void rewarded(AdBase adBase) {

                }

                @Override
                public void noAdFound(AdBase adBase) {
                    if ( listener != null )
                    {
                        if ( isDebug )
                        {
                            Log.i(TAG, "garlaVelLib Qixun onInterstitialFailed");
                        }

                        // Every no-fill is reported as NETWORK_NO_FILL, and isAdsShowing is left
                        // unchanged.
                        listener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
                    }
                }
            }, 0);
        }

        return true;
    }

    public void setAutoShow(boolean isAuto)
    {
        this.isAutoSHow = isAuto;
    }

    public boolean isAutoShow()
    {
        return isAutoSHow;
    }

    public void setDebugMode(boolean isDebug)
    {
        this.isDebug = isDebug;
    }

    public void setAdsListener(IFInterstitialAdsListener listener)
    {
        this.listener = listener;
    }

    public void onDestroy()
    {
        
    }

    private static final String TAG = "";
    /**
     * The shared instance set by init; it is null before the first init call.
     */
    protected static IFInterstitialAds instance = null;
}
