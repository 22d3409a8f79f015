/*
 * Base for ads that cover the whole screen. Each subclass wraps one SDK ad type behind preload,
 * show and auto-show calls.
 */
package com.garlavel.libqixun.ads;

import android.app.Activity;

abstract public class IFFullScreenAds
{
    /**
     * This flag is static, so it is shared by every subclass: a showing interstitial blocks a
     * rewarded show, and a showing rewarded ad blocks an interstitial.
     */
    protected static boolean isAdsShowing = false;

    protected IFFullScreenAds(Activity activity)
    {
        this.activity = activity;
    }

    protected Activity activity;

    abstract public void preload();
    
    abstract public boolean isPreloaded();

    abstract public boolean show();

    abstract public void setAutoShow(boolean autoShow);

    abstract public boolean isAutoShow();

    abstract public void onDestroy();
}
