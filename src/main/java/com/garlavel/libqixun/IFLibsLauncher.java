/*
 * Boots the ad, billing and IFMoreGame modules from a host Activity, then relays that Activity's
 * lifecycle to them through a broadcast. initialize registers a static receiver for ACTION_FILTER,
 * configures SDKAgent, initializes the three managers and finally requests an interstitial. After
 * that, the host sends intents on that action with a "life_circle" string extra naming one of the
 * LIFE_ constants, and the receiver maps each one to SDKAgent or GooglePlayBillingUtil calls. The
 * receiver and isInitLaunch are static, so every initialize call and every instance shares them.
 */
package com.garlavel.libqixun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.common.util.GooglePlayBillingUtil;
import com.garlavel.libqixun.ads.IFAdsManager;
import com.garlavel.libqixun.iap.IFInAppBilling;
import com.garlavel.libqixun.moregame.IFMoreGame;
import com.dordevo.adx.sdk.ExitListener;
import com.dordevo.adx.sdk.SDKAgent;

public class IFLibsLauncher
{
    /**
     * Action the receiver listens on; senders must put one of the LIFE_ strings below in the
     * "life_circle" string extra.
     */
    public static final String ACTION_FILTER = "com.garlaVel.broadcast.life_cricle";
    public static final String LIFE_RESUME = "onResume";
    public static final String LIFE_PAUSE = "onPause";
    public static final String LIFE_START = "onStart";
    public static final String LIFE_STOP = "onStop";
    public static final String LIFE_DESTROY = "onDestroy";
    public static final String LIFE_ON_BACK_PRESSED = "onBackPressed";
    public static final String LIFE_ON_ACTIVIT_RESULT = "onActivityResult";

    /**
     * Activity given to the constructor; finalizei uses it to unregister the shared receiver.
     */
    private Activity context;

    /**
     * True until the first onStart broadcast arrives; because it is static, it stays false for the
     * rest of the process.
     */
    private static boolean isInitLaunch = true;
    private static boolean isDebug = false;

    public static void initialize(final Activity context)
    {

        // On API 33 and later the receiver is registered as not exported, limiting it to
        // broadcasts from within the app; on older versions the sender must instead hold the
        // app-scoped LIFE_CIRCLE permission.
        if (Build.VERSION.SDK_INT >= 33)
        {
            context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER), context.getPackageName() + ".permission.LIFE_CIRCLE", null);
        }
        // The zone id is set before SDKAgent.onCreate; the remaining flags are set after it.
        SDKAgent.setUntiyZoneId("rewardedVideo");
        SDKAgent.onCreate(context);
        SDKAgent.setFacebookAnalytics(true);
        SDKAgent.setDebug(false);


        // init ads
        IFAdsManager.getInstance().initAdsSDK(context);

        // init IAP
        IFInAppBilling.getInstance().initIAP(context);

        // init more game
        IFMoreGame.getInstance().iniMoreSdk(context);
        new IFLibsLauncher(context);
        // Runs only after every module is initialized; no listener is passed, so the
        // interstitial's outcome is not reported here.
        SDKAgent.showInterstitial(context, "main", null, 2);
    }

    public void finalizei()
    {
        // Context.unregisterReceiver throws IllegalArgumentException if the receiver is not
        // currently registered, so a second call fails.
        context.unregisterReceiver(lifeCircleReceiver);
    }

    /**
     * A single static receiver object is registered by each initialize call and shared by all
     * instances.
     */
    private static BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
            // Broadcasts without the extra are dropped; a value matching none of the constants
            // falls through every branch without effect.
            String lifeCircle = intent.getStringExtra("life_circle");
            if (lifeCircle == null)
            {
                return;
            }

            if (lifeCircle.equals(LIFE_RESUME))
            {
                if (!isInitLaunch)
                {

                }
                // Forwarded on every resume, including the one during the first launch.
                SDKAgent.onResume((Activity) context);
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onResume.");
            }
            else if (lifeCircle.equals(LIFE_PAUSE))
            {
                SDKAgent.onPause((Activity) context);
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onPause.");
            }
            else if (lifeCircle.equals(LIFE_START))
            {
                // Only the first onStart changes state; later ones just log.
                if (isInitLaunch)
                    isInitLaunch = false;
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onStart.");
            }
            else if (lifeCircle.equals(LIFE_STOP))
            {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onStop.");
            }
            else if (lifeCircle.equals(LIFE_DESTROY))
            {
                // Teardown reaches both SDKAgent and the billing helper singleton.
                SDKAgent.onDestroy(context);
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver receive onDestroy.");
                GooglePlayBillingUtil.getInstance().onDestroy();
            }
            else if (lifeCircle.equals(LIFE_ON_BACK_PRESSED))
            {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver on back pressed");
                // Shows SDKAgent's exit prompt; only the exit() choice ends the app through
                // SDKAgent.exit, while no() leaves it running.
                SDKAgent.showExit((Activity)context, new ExitListener(){
                    @Override
                    public void no() {
                        // 取消退出
                    }

                    @Override
                    public void exit() {
                        SDKAgent.exit(context);
                    }
                });
            }
            else if (lifeCircle.equals(LIFE_ON_ACTIVIT_RESULT))
            {
                Log.i(getClass().getName(), "garlaVelLog QiXun lifeCircleReceiver on Activity Result");
                // -100000 is the fallback when the sender omits a code, and the billing helper
                // receives it unchanged.
                int requestCode = intent.getIntExtra("requestCode", -100000);
                int resultCode = intent.getIntExtra("resultCode", -100000);
                Intent data = intent.getParcelableExtra("data");
                GooglePlayBillingUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        }
    };

    /**
     * Only stores the Activity; registration happens in initialize, not here.
     */
    public IFLibsLauncher(Activity context)
    {
        this.context = context;
    }


}
