package ads.core;

import android.content.Context;

import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * The more-games icon: whether a self ad for it is there, the icon shown by ShowIconTask, and its
 * clicks (the ad's store page and a "click" report).
 */
public class AdClickTracker {
    /** Slot type and page of the icon's self ads and reports. */
    static final String ICON = "icon";
    private static AdClickTracker instance;
    /** The shown icon, or null. */
    SelfAdIconView iconView;

    public static synchronized AdClickTracker getInstance() {
        if (instance == null) {
            instance = new AdClickTracker();
        }
        return instance;
    }

    public boolean hasIcon() {
        // getSelfAdData makes a new pick on every call, so this check also replaces the icon
        // holder's primary pick.
        return AdDataManager.getInstance().getSelfAdData(ICON, ICON) != null;
    }

    /** Clicks the given ad, or with null the shown icon's ad, as a tap on the icon does. */
    public void clickIcon(SelfAdData ad) {
        // A null ad with no icon shown does nothing.
        if (ad == null && iconView != null) {
            ad = iconView.adData;
        }
        if (ad != null) {
            trackClick(ad);
        }
    }

    /** Opens the ad's store page and reports the click. */
    public void trackClick(SelfAdData ad) {
        // The activity is preferred, so the store page opens in its task. The application context
        // makes AdClickHandler add FLAG_ACTIVITY_NEW_TASK.
        Context context = AdManager.getHost().getActivity();
        if (context == null) {
            context = AdManager.getInstance().getContext();
        }
        AdLog.log("self", ICON, "click");
        AdClickHandler.handleClick(context, ad, ICON);
        // Reported after the open, so an open that throws leaves no "click" report.
        AdStatReporter.getInstance().report(ICON, ICON, "click", ad);
    }
}
