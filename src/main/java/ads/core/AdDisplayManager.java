package ads.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevo.adx.sdk.model.AdData;

import java.util.List;

/**
 * Shows the banner: loads the config's "banner" networks in order, moving to the next one when a
 * load fails, and adds the ready one's view to the bottom of the activity's content.
 */
public class AdDisplayManager implements AdLoadListener {
    /**
     * Created lazily under the class lock.
     */
    private static AdDisplayManager instance;
    private List<AdData> adList;
    /**
     * Position in adList of the network last started; -1 before the first.
     */
    private int index;
    private AdProvider provider;

    public static synchronized AdDisplayManager getInstance() {
        if (instance == null) {
            instance = new AdDisplayManager();
        }
        return instance;
    }

    /**
     * Starts the first network of the config, unless one has an ad ready (a network busy loading
     * ignores it), so a failed load is tried again.
     */
    private void loadIfNeeded() {
        // adList is read from the config again on each restart, so a newly applied config takes
        // effect here.
        if (readyProvider() == null) {
            adList = AdConfig.getInstance().getAdList(AdManager.bannerSlot, null);
            index = -1;
            loadNext();
        }
    }

    private void loadNext() {
        // Cleared first, so a pass that finds no usable network leaves no old provider behind.
        provider = null;
        // Names other than "facebook" and "fbnative" are skipped. Past the end, provider stays
        // null until the next loadIfNeeded.
        while (adList != null && ++index < adList.size()) {
            AdData ad = adList.get(index);
            AdProvider next = null;
            if ("facebook".equals(ad.name)) {
                next = FacebookBannerAd.getInstance();
            } else if ("fbnative".equals(ad.name)) {
                next = FacebookNativeBanner.getInstance();
            }
            if (next != null) {
                AdLog.log(ad.name, AdManager.bannerLogTag, "load");
                provider = next;
                // A load failing at once calls onLoadFailed, which moves on from inside here.
                next.load(AdManager.getInstance().getContext(), this, ad);
                return;
            }
        }
    }

    @Override
    public void onLoadFailed(AdData adData) {
        // adData is not used; index already marks the place in the list.
        loadNext();
    }

    /** Answers on any thread; with no ad ready, a load is started on the main thread. */
    public boolean hasBanner() {
        if (readyProvider() == null) {
            // The load runs later, so the answer below reflects the state before it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadIfNeeded();
                }
            });
        }
        // False here unless an ad became ready since the first check.
        return readyProvider() != null;
    }

    /** The chosen network when its ad is ready, else null. */
    AdProvider readyProvider() {
        return provider != null && provider.isReady() ? provider : null;
    }

    /** Shows the banner in the activity (null: the current one), if an ad is ready. */
    public void show(Activity activity) {
        show(activity, 0);
    }

    /** As show(activity), with the banner height in pixels when size is above 0. */
    public void show(Activity activity, int size) {
        loadIfNeeded();
        if (activity == null) {
            activity = AdManager.getHost().getActivity();
        }
        AdProvider ready = readyProvider();
        // Nothing shows while loading. show has to be called again once the ad is ready.
        if (ready == null || ready.getView() == null || activity == null) {
            return;
        }
        View view = ready.getView();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A size above 0 replaces only the height; the view's own width is kept. Example: size 150
        // gives a banner 150 px high.
        int height = size > 0 ? size : lp.height;
        // A view can have one parent only. Removing it first lets the banner move to another
        // activity without addView throwing.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Bottom-centered over the content, drawn above the views already there.
        content.addView(view, new FrameLayout.LayoutParams(lp.width, height,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner (mode 0) or removes it from its activity (any other mode). The activity is
     * not needed: the view knows where it is.
     */
    public void close(Activity activity, int mode) {
        // Acts on the last chosen network even if its ad is not ready.
        View view = provider != null ? provider.getView() : null;
        if (view == null) {
            return;
        }
        if (mode == 0) {
            view.setVisibility(View.GONE);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Starts loading once the config names a banner network. */
    public void onResume() {
        loadIfNeeded();
    }

    /** The banner networks here have nothing to pause. */
    public void onPause() {
    }

    /** Takes the banner out of the activity that goes away and frees the network's view. */
    public void onDestroy() {
        // Taken out of the layout before the network frees its view.
        close(null, 1);
        if (provider != null) {
            provider.destroy();
        }
    }
}
