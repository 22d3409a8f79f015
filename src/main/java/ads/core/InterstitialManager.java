package ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.model.AdBase;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.model.SelfAdData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a new InterstitialDialog on each show and keeps only the latest one, for dismissDialog.
 * As the SDK's interstitial manager (getInstance) it shows the network the config names for a
 * page: "self" in that dialog, "facebook", "fbnative" and "applovin" through their providers.
 */
public class InterstitialManager {

    private static InterstitialManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Calls per page counted by showWithGap, and shows per page made by showWithGapAndTotal. */
    private final Map<String, Integer> gapCalls = new HashMap<String, Integer>();
    private final Map<String, Integer> totalShows = new HashMap<String, Integer>();

    private Context context;
    private InterstitialDialog interstitialDialog;
    private SelfAdData selfAdData;
    private AdEventCallback listener;

    public InterstitialManager(Context context) {
        this.context = context;
    }

    public void setSelfAdData(SelfAdData selfAdData) {
        this.selfAdData = selfAdData;
    }

    /**
     * Only a live Activity can host a window, so other contexts and finishing activities are
     * ignored.
     */
    public void show(Context context, String adPosition) {
        try {
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            interstitialDialog = new InterstitialDialog(context, selfAdData, listener, adPosition);
            // showAd builds the whole content and returns false when a required image is missing;
            // the dialog is shown only when that succeeds and self ad data exists.
            if (interstitialDialog != null && interstitialDialog.showAd() && hasAdData()) {
                interstitialDialog.show();
            }
        } catch (Exception e) {
            AdLog.log("Interstitial show e", e);
        }
    }

    public boolean hasAdData() {
        return selfAdData != null;
    }

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    /**
     * Uses the constructor context, not the one passed to show, to decide whether the host is
     * finishing.
     */
    public void dismissDialog() {
        try {
            if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                interstitialDialog.dismiss();
            }
        } catch (Exception e) {
            AdLog.log("Interstitial destory e", e);
        }
    }

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager(AdManager.getInstance().getContext());
        }
        return instance;
    }

    /**
     * True when the config has an interstitial entry for the page that CtrlChecker does not stop,
     * whether or not its ad has arrived yet; the networks of those entries start loading now.
     */
    public boolean hasInterstitial(String page) {
        return hasInterstitial(AdManager.interstitialSlot, page);
    }

    /**
     * Shows, on the activity's main thread, the first of the page's entries that has an ad ready.
     * The listener hears adShown, adClicked and adClosed, or noAdFound when none is ready. No
     * interstitial here pays coins, so coin is not used.
     */
    public void show(Activity activity, String page, AdListener listener, int coin) {
        showOnUiThread(AdManager.interstitialSlot, activity, page, listener, false);
    }

    /**
     * With isAddGap, only every times-th call for a page goes on to show (the times-th, the
     * 2*times-th, ...); without it, or with times below 2, every call does.
     */
    public void showWithGap(Activity activity, boolean isAddGap, int times, String page, AdListener listener, int coin) {
        if (passGap(isAddGap, times, page)) {
            showOnUiThread(AdManager.interstitialSlot, activity, page, listener, false);
        }
    }

    /**
     * As showWithGap, and once totalTime interstitials have been shown through this method for a
     * page, later calls for it do nothing while the app runs.
     */
    public void showWithGapAndTotal(Activity activity, boolean isAddGap, int times, int totalTime, String page, AdListener listener, int coin) {
        if (count(totalShows, page) < totalTime && passGap(isAddGap, times, page)) {
            showOnUiThread(AdManager.interstitialSlot, activity, page, listener, true);
        }
    }

    private boolean passGap(boolean isAddGap, int times, String page) {
        if (!isAddGap || times < 2) {
            return true;
        }
        int calls = count(gapCalls, page) + 1;
        gapCalls.put(page, calls);
        return calls % times == 0;
    }

    private static int count(Map<String, Integer> counts, String page) {
        Integer n = counts.get(page);
        return n == null ? 0 : n;
    }

    /**
     * slot is the config's "ads" key: interstitialSlot here, giftSlot for GiftInterstitialManager.
     */
    boolean hasInterstitial(String slot, String page) {
        List<AdData> list = entries(slot, page);
        Activity activity = AdManager.getActivityHolder().getActivity();
        prepare(list, activity != null ? activity : context);
        return !list.isEmpty();
    }

    void showOnUiThread(final String slot, final Activity activity, final String page, final AdListener listener, final boolean countTotal) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showNow(slot, activity, page, listener) && countTotal) {
                    totalShows.put(page, count(totalShows, page) + 1);
                }
            }
        });
    }

    /**
     * Returns true when an ad went on screen.
     */
    private boolean showNow(String slot, Activity activity, String page, AdListener listener) {
        List<AdData> list = entries(slot, page);
        for (AdData ad : list) {
            if ("self".equals(ad.name)) {
                SelfAdData selfAd = AdDataManager.getInstance().getSelfAdData(AdManager.interstitialType, page);
                if (selfAd == null) {
                    continue;
                }
                setSelfAdData(selfAd);
                setListener(new InterstitialShowCallback(this, slot, page, activity, listener, null, selfAd));
                show(activity, page);
                if (interstitialDialog != null && interstitialDialog.isShowing()) {
                    return true;
                }
            } else {
                InterstitialProvider provider = getProvider(ad.name);
                if (provider != null && provider.isReady()) {
                    AdLog.log(ad.name, slot, "show page=" + page);
                    provider.show(activity, new InterstitialShowCallback(this, slot, page, activity, listener, provider, null), page);
                    return true;
                }
            }
        }
        AdLog.log("no " + slot + " ad ready, page=" + page);
        prepare(list, activity);
        if (listener != null) {
            AdBase none = new AdBase();
            none.type = slot;
            listener.noAdFound(none);
        }
        return false;
    }

    /**
     * The entries of ads[slot] for the page, in config order, less those CtrlChecker stops.
     */
    List<AdData> entries(String slot, String page) {
        List<AdData> list = new ArrayList<AdData>();
        JSONObject check = AdConfig.getInstance().getCheckConfig();
        List<AdData> all = AdConfig.getInstance().getAdList(slot, page);
        if (all != null) {
            for (AdData ad : all) {
                if (check == null || !CtrlChecker.isCtrlDone(check, slot, page, ad)) {
                    list.add(ad);
                }
            }
        }
        return list;
    }

    /**
     * Loads, on the main thread, each network of these entries that has no ad ready.
     */
    void prepare(final List<AdData> list, final Context loadContext) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AdData ad : list) {
                    InterstitialProvider provider = getProvider(ad.name);
                    if (provider != null && !provider.isReady()) {
                        provider.load(loadContext, ad);
                    }
                }
            }
        });
    }

    private static InterstitialProvider getProvider(String name) {
        if ("facebook".equals(name)) {
            return FacebookInterstitialAd.getInstance();
        } else if ("fbnative".equals(name)) {
            return FacebookNativeInterstitial.getInstance();
        } else if ("applovin".equals(name)) {
            return AppLovinInterstitialManager.getInstance();
        }
        return null;
    }
}
