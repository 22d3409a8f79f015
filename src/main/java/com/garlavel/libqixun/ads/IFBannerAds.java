/*
 * Wraps the ad SDK's banner and native ads behind one shared instance tied to an activity. init
 * builds that instance, and getInstance hands it out. show, setVisible, showNative and hideNative
 * each pass the stored activity straight to SDKAgent. showNative first converts its arguments from
 * a 640x960 design space into screen pixels. The instance also keeps flags for debug logging,
 * auto-show and load state.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.libqixun.listener.IFBannerAdsListener;
import com.dordevo.adx.sdk.SDKAgent;

public class IFBannerAds
{
    private static final String TAG = "PPBannerAds";
    /**
     * Position codes for setLayout, numbered one after another from 0xA0 to 0xA8, top row first
     * and left to right within each row.
     */
    public static final class LAYOUT_TYPE
    {
        public static final int kLayoutTopLeft = 0xA0;
        public static final int kLayoutTopCenter = 0xA1;
        public static final int kLayoutTopRight = 0xA2;
        public static final int kLayoutCenterLeft = 0xA3;
        public static final int kLayoutCenter = 0xA4;
        public static final int kLayoutCenterRight = 0xA5;
        public static final int kLayoutBottomLeft = 0xA6;
        public static final int kLayoutBottomCenter = 0xA7;
        public static final int kLayoutBottomRight = 0xA8;
    }

    /**
     * The single shared instance. It is null until init runs, and init replaces it only when a
     * different activity is passed.
     */
    protected static IFBannerAds mInstance = null;

    protected Activity context;

    /** The activity's content view. */
    protected ViewGroup adViewContainer;

    protected boolean isDebug;

    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;

    protected boolean autoShow;
    protected boolean isLoaded;

    protected IFBannerAdsListener listener;

    /**
     * Must run before getInstance. Passing the same activity again keeps the existing instance, so
     * its listener and flags survive.
     */
    public static void init(Activity context)
    {
        // A new activity (the launcher made again) gets a new instance; the same one keeps its own.
        if (mInstance == null || mInstance.context != context)
        {
            mInstance = new IFBannerAds(context);
        }
    }

    /**
     * Debug logging starts on here, while both full-screen classes start with it off.
     */
    public IFBannerAds(Activity context)
    {
        this.context = context;
        isDebug = true;
        autoShow = false;
        isLoaded = false;

        adViewContainer = context.findViewById(android.R.id.content);

        initBannerView();
    }

    /**
     * Before init this logs a hint and still returns null, so callers must check the result.
     */
    public static IFBannerAds getInstance()
    {
        if (mInstance == null)
        {
            Log.i(TAG, "garlaVelLog: banner ads did not initialized, please call 'PPBannerAds.init(context)' ");
        }

        return mInstance;
    }

    protected void initBannerView()
    {

    }

    /**
     * Only resets the isLoaded flag; nothing is requested from the SDK here.
     */
    public void preload()
    {
        isLoaded = false;
    }

    public void show()
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog show Banner Ads.");
        }

        // When the SDK reports no banner, nothing is shown and no listener is told.
        if (SDKAgent.hasBanner())
        {
            SDKAgent.showBanner(context);
        }
    }

    /**
     * Takes position and size in 640x960 design units and scales each axis separately to the real
     * screen, so the aspect ratio can change.
     */
    public void showNative(int x, int y, int width, int height)
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog show Native Banner Ads.");
        }
        if (SDKAgent.hasNative())
        {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;

            // Coordinates are given for a 640x960 design resolution
            float scaleX = (float) x / 640;
            float scaleY = (float) y / 960;

            // Example on a 1080x1920 screen: x=320 gives scaleX 0.5, so pixelX is 540, and y=480
            // gives pixelY 960.
            final int pixelX = (int) (widthPixels * scaleX);
            final int pixelY = (int) (heightPixels * scaleY);

            float scaleWidth = (float) width / 640;
            float scaleHeight = (float) height / 960;

            // Example on the same screen: width 640 becomes 1080 px, and height 100 gives 100/960
            // ≈ 0.104, so 200 px; the casts truncate the result.
            final int pixelWidth = (int) (widthPixels * scaleWidth);
            final int pixelHeight = (int) (heightPixels * scaleHeight);
            SDKAgent.showNative(context, pixelWidth, pixelHeight, pixelX, pixelY);
        }
    }

    public void hideNative()
    {
        SDKAgent.hideNative(context);
    }

    public void setVisible(boolean isVisible)
    {
        if (isDebug)
        {
            Log.i(getClass().getName(), "garlaVelLog set Banner Ads visible \"visibiliy\" : " + isVisible);
        }

        // Unlike show, the true branch calls showBanner without checking hasBanner first.
        if(isVisible == false)
        {
            SDKAgent.hideBanner(context);
        }
        else
        {
            SDKAgent.showBanner(context);
        }
    }

    public void setLayout(int type)
    {

    }

    public void setAdsListener(IFBannerAdsListener listener)
    {
        this.listener = listener;
    }

    public void setAutoShow(boolean autoShow)
    {
        this.autoShow = autoShow;
    }

    public void setDebugMode(boolean isDebug)
    {
        this.isDebug = isDebug;
    }

    public void remove()
    {

    }

    public void onDestroy()
    {

    }


}
