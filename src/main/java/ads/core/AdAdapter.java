package ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordevo.adx.sdk.model.AdBase;
import com.dordevo.adx.sdk.model.AdData;

/**
 * One video network as VideoAdManager sees it: loads its VideoAdProvider on the main thread, shows it,
 * and turns the provider's AdEventCallback into AdEventListener calls. The provider hands the
 * reward on as onAdClicked; here it becomes onRewarded.
 */
public class AdAdapter {
    /**
     * Package-visible so AdAdapterFactory.reset can clear the provider's callback.
     */
    final VideoAdProvider provider;
    /**
     * Bound to the main looper, so the load runs on the main thread whatever thread calls load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    AdAdapter(VideoAdProvider provider) {
        this.provider = provider;
    }

    /**
     * Posts the load to the main thread, with the current activity; without one it waits for the
     * next call.
     */
    void load(final AdData adData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = AdManager.getActivityHolder().getActivity();
                // Nothing loads without an activity. AdAdapterFactory posts another load on its
                // next isAdReady or reset while the ad is not ready.
                if (activity == null) {
                    AdLog.logAd(getName(), AdManager.VIDEO, "no activity to load with");
                    return;
                }
                provider.loadAd(activity, adData);
            }
        });
    }

    /**
     * Must run on the main thread; the provider shows at once when it is ready.
     */
    public void show(final AdEventListener listener) {
        // Replaces the provider's single callback, so only the latest listener hears events until
        // AdAdapterFactory.reset clears it.
        provider.setCallback(new AdEventCallback() {
            @Override
            public void onAdLoaded(AdBase ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdFailed(AdBase ad) {
                // A failed load reaches the listener as onNoAdFound.
                listener.onNoAdFound(ad);
            }

            @Override
            public void onAdShown(AdBase ad) {
                // Counts the show, so a "video" limit in the check config can stop later ones.
                AdStatReporter.getInstance().report(null, AdManager.TYPE_VIDEO, "show", null);
                listener.onAdShown(ad);
            }

            @Override
            public void onAdClosed(AdBase ad) {
                listener.onAdClosed(ad);
            }

            @Override
            public void onAdClicked(AdBase ad) {
                listener.onRewarded(ad);
            }
        });
    }

    public boolean isReady() {
        return provider.isReady();
    }

    public String getName() {
        return provider.getName();
    }

    public void onResume(Context context) {
        provider.onResume(context);
    }

    public void onPause(Context context) {
        provider.onPause(context);
    }

    public void onDestroy(Context context) {
        provider.onDestroy(context);
    }
}
