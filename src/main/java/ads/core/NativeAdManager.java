package ads.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.model.AdData;

/**
 * Loads every network of the config's "native" entries and shows the first ready one, in config
 * order, on the activity or in a view of the game.
 */
public class NativeAdManager {
    private static NativeAdManager instance;
    private View shownView;

    /**
     * Created lazily under the class lock, so two threads get the same instance.
     */
    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    private static NativeAdProvider forName(String name) {
        // Unknown names give null and are skipped, so the config may list networks that have no
        // case here.
        if ("facebook".equals(name)) {
            return FacebookNativeAd.getInstance();
        } else if ("admob".equals(name)) {
            return AdMobNativeAd.getInstance();
        }
        return null;
    }

    /**
     * Loads each native network of the config that has no ad ready (a shown ad stays where it is);
     * a network busy loading ignores it.
     */
    public void load() {
        for (AdData ad : AdConfig.getInstance().getAdList(AdManager.nativeSlot, null)) {
            NativeAdProvider nativeAd = forName(ad.name);
            if (nativeAd != null && !nativeAd.isReady()) {
                AdLog.log(ad.name, AdManager.nativeLogTag, "load");
                nativeAd.load(AdManager.getInstance().getContext(), ad);
            }
        }
    }

    /** The first network of the config with an ad ready, or null. */
    NativeAdProvider getReadyAd() {
        for (AdData ad : AdConfig.getInstance().getAdList(AdManager.nativeSlot, null)) {
            NativeAdProvider nativeAd = forName(ad.name);
            // A view is required as well, since show and showNative add it to a parent.
            if (nativeAd != null && nativeAd.isReady() && nativeAd.getView() != null) {
                return nativeAd;
            }
        }
        return null;
    }

    /** Answers on any thread; with no ad ready, a load is started on the main thread. */
    public boolean hasNative() {
        if (getReadyAd() == null) {
            // load runs on the main thread, whatever thread asked; this call returns false at once
            // without waiting.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
            return false;
        }
        return true;
    }

    /** Shows the ready ad over the activity, fitted into width x height pixels at x, y. */
    void show(Activity activity, int width, int height, int x, int y) {
        NativeAdProvider nativeAd = getReadyAd();
        if (nativeAd == null) {
            return;
        }
        // Only one native ad is on screen at a time; the previous one is removed first.
        hide();
        nativeAd.setLayout(width, height, x, y);
        shownView = nativeAd.getView();
        // A View can have only one parent; adding one that still has a parent throws
        // IllegalStateException.
        if (shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(shownView);
        // A network whose placed ad is used up starts on the next one.
        load();
    }

    /** Takes the shown ad off its activity. */
    void hide() {
        if (shownView != null && shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }

    /**
     * Puts the ready native ad (adType 1) or banner (adType 2) into the game's view; its events go
     * to the listener. Nothing happens when none is ready.
     */
    public static void showNative(ViewGroup parent, int adType, AdListener listener) {
        // Without a listener the ad's events go nowhere.
        AdEventCallback callback = listener != null ? new AdListenerBridge(listener) : null;
        View view = null;
        // Any adType other than 1 or 2 shows nothing.
        if (adType == 1) {
            NativeAdProvider nativeAd = getInstance().getReadyAd();
            if (nativeAd != null) {
                nativeAd.listener = callback;
                nativeAd.resetView();
                view = nativeAd.getView();
            }
        } else if (adType == 2) {
            // The ready banner is moved here from any parent it still has.
            AdProvider banner = AdDisplayManager.getInstance().readyProvider();
            if (banner != null) {
                banner.listener = callback;
                view = banner.getView();
            }
        }
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Made visible, whatever state it was left in.
        view.setVisibility(View.VISIBLE);
        parent.addView(view);
        // Starts the next load, so another ad can be ready for the following call.
        getInstance().load();
    }
}
