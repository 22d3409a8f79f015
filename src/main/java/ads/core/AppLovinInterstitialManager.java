/*
 * Singleton interstitial provider built on the AppLovin SDK. load gets the SDK and its ad service
 * once, then requestAd asks for the next interstitial with an AppLovinLoadListener, which stores
 * the received ad and sets ready. Given an Activity, show builds a new dialog with display, click
 * and video listeners and renders that stored ad. Failed loads go through scheduleRetry, which
 * posts an AppLovinRetryTask after three seconds, up to maxRetries.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.dordevo.adx.sdk.model.AdData;

public class AppLovinInterstitialManager extends InterstitialProvider {

    private static AppLovinInterstitialManager instance = new AppLovinInterstitialManager();

    private AppLovinInterstitialManager() {
    }

    public static InterstitialProvider getInstance() {
        return instance;
    }

    private AppLovinSdk sdk;
    private AppLovinAdService adService;
    private AppLovinInterstitialAdDialog interstitialDialog;
    private Object adSize;

    /**
     * Set only by show, so load results reach a listener only once show has been called.
     */
    AdEventCallback listener;
    /**
     * Holds the latest received ad; it is replaced on each successful load and is not cleared when
     * the ad is hidden.
     */
    AppLovinAd ad;

    boolean loading;
    boolean ready;

    int retryCount = 0;
    private int maxRetries = 3;


    @Override
    public void load(Context context, AdData adData) {
        super.load(context, adData);

        if (!loading) {
            this.adData = adData;

            // Only a fresh load resets the counter; calls made while retries are pending skip
            // this.
            retryCount = 0;

            // The SDK comes from AdManager's context, not the one passed in. If getting it throws,
            // load returns before loading is set, and a later call tries again.
            if(sdk==null) {
                try {
                    sdk = AppLovinSdk.getInstance(AdManager.getInstance().getContext());
                    adService = sdk.getAdService();
                    adSize = AppLovinAdSize.INTERSTITIAL;
                } catch (Exception e) {
                    return;
                }
            }

            try {
                requestAd();
            } catch (Exception e) {
                AdLog.error("load applovin interstitial error!", e);
            }

        }

    }


    final void requestAd() {
        // Shared by load and AppLovinRetryTask. It needs adService from load, and it keeps load
        // calls out until a success or until retries run out.
        loading = true;

        adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, createLoadListener());

    }


    private AppLovinAdLoadListener createLoadListener() {
        return new AppLovinLoadListener(this);
    }


    private AppLovinAdClickListener createClickListener() {
        return new AppLovinClickListener(this);
    }

    private AppLovinAdVideoPlaybackListener createVideoListener() {
        return new AppLovinVideoListener(this);
    }

    private AppLovinAdDisplayListener createDisplayListener() {
        return new AppLovinDisplayListener(this);
    }


    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }


    @Override
    public void show(Context context, AdEventCallback listener, String page) {


        // Nothing happens unless an ad is ready and the context is an Activity; only then is the
        // listener replaced.
        if (isReady()) {

            if (context instanceof Activity) {
                Activity activity = (Activity) context;

                this.listener = listener;

                try {

                    // A new dialog is made on every show, bound to this activity.
                    interstitialDialog = AppLovinInterstitialAd.create(sdk, activity);
                    interstitialDialog.setAdDisplayListener(createDisplayListener());
                    interstitialDialog.setAdClickListener(createClickListener());
                    interstitialDialog.setAdVideoPlaybackListener(createVideoListener());

                    if (ad != null) {
                        interstitialDialog.showAndRender(ad);
                    }

                }catch (Exception e){
                    AdLog.error(e);
                }

            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 安排重新连接
     */
    public void scheduleRetry() {
        if (retryCount < maxRetries) {
            //创建一个Handler
            Handler handler = new Handler(Looper.myLooper());

            //调用postDelayed()方法
            handler.postDelayed(new AppLovinRetryTask(this),
                    3000);
        } else {
            loading = false;
        }
    }
}
