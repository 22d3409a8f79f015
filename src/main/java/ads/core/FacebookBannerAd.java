package ads.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dordevo.adx.sdk.model.AdData;

/**
 * Singleton standard Facebook banner view with up to maxRetries delayed retries after a failure.
 */
public class FacebookBannerAd extends AdProvider {
    private static FacebookBannerAd instance = new FacebookBannerAd();
    private AdView adView;
    boolean loaded;
    boolean loading;
    int retryCount = 0;
    private int maxRetries = 2;

    private FacebookBannerAd() {
        super();
    }

    public static AdProvider getInstance() {
        return instance;
    }

    @Override
    public void load(Context context, AdLoadListener listener, AdData adData) {
        super.load(context, listener, adData);
        // A request already in flight, including a pending retry, makes further loads no-ops.
        if (loading) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (adData == null || TextUtils.isEmpty(adData.adId)) {
            AdLog.log("facebook", AdManager.bannerLogTag, "id is null!");
            return;
        }
        this.loadListener = listener;
        this.adData = adData;
        // Each new load gets a fresh retry budget.
        retryCount = 0;
        // The view is built once with the size chosen at that time; later loads reuse it until
        // destroy, even if the style or size config has changed.
        if (adView == null) {
            try {
                if (AdConfig.getInstance().adStyle == 0) {
                    adView = new AdView(context, adData.adId, AdSize.BANNER_320_50);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            (int) (320 * com.dordevo.adx.sdk.utils.AdSize.getDensity()),
                            (int) (50 * com.dordevo.adx.sdk.utils.AdSize.getDensity()));
                    adView.setLayoutParams(layoutParams);
                } else {
                    if (com.dordevo.adx.sdk.utils.AdSize.getAdSize()
                            == com.dordevo.adx.sdk.utils.AdSize.AdBannerSize.ADSIZE_UNIT_728) {
                        adView = new AdView(context, adData.adId, AdSize.BANNER_HEIGHT_90);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                com.dordevo.adx.sdk.utils.AdSize.getWidthPixels(),
                                (int) (90 * com.dordevo.adx.sdk.utils.AdSize.getDensity()));
                        adView.setLayoutParams(layoutParams);
                    } else {
                        adView = new AdView(context, adData.adId, AdSize.BANNER_HEIGHT_50);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                com.dordevo.adx.sdk.utils.AdSize.getWidthPixels(),
                                (int) (50 * com.dordevo.adx.sdk.utils.AdSize.getDensity()));
                        adView.setLayoutParams(layoutParams);
                    }
                }
                if (!TextUtils.isEmpty(GlobalAdConfig.testDeviceId)) {
                    AdSettings.addTestDevice(GlobalAdConfig.testDeviceId);
                }
            } catch (Exception e) {
                // A construction failure is reported, but loadAd still runs and does nothing while
                // adView is null.
                if (loadListener != null) {
                    loadListener.onLoadFailed(adData);
                }
            }
        }
        loadAd();
    }

    final void loadAd() {
        if (adView != null) {
            // Stays true through the retries until scheduleRetry runs out; the listener is also
            // expected to clear it.
            loading = true;
            adView.loadAd();
            adView.setAdListener(createListener());
        }
    }

    private AdListener createListener() {
        return new BannerAdListener(this);

    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
        }
        // A destroyed view can't load again; the next load builds a new one.
        adView = null;
        loaded = false;
        loading = false;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getType() {
        return "facebook";
    }

    /**
     * Retries use the current thread's looper, so this must be called on a looper thread. After
     * two retries, 3 s apart, loading is cleared so load can be called again.
     */
    public void scheduleRetry() {
        if (retryCount < maxRetries) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new BannerRetryTask(this), 3000);
        } else {
            this.loading = false;
        }
    }
}
