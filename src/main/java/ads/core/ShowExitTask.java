package ads.core;

import android.app.Activity;

import com.dordevo.adx.sdk.ExitListener;
import com.dordevo.adx.sdk.model.AdData;

/**
 * Main-thread task that opens the exit dialog: with the ready native ad, else with the config's
 * "self" native entry for the exit page (the self exit image), else plain.
 */
public class ShowExitTask implements Runnable {
    private final Activity activity;
    private final ExitListener exitListener;

    public ShowExitTask(Activity activity, ExitListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        // A ready native ad wins over the self entry. This is null when none is loaded.
        NativeAdProvider nativeAd = NativeAdManager.getInstance().getReadyAd();
        AdData self = null;
        // Only the first entry named "self" counts.
        for (AdData ad : AdConfig.getInstance().getAdList(AdManager.nativeType, "exit")) {
            if ("self".equals(ad.name)) {
                self = ad;
                break;
            }
        }
        ExitDialog dialog;
        if (nativeAd != null) {
            dialog = new ExitDialog(activity, nativeAd.adData, nativeAd, exitListener);
        } else if (self != null) {
            // With no native provider, the dialog draws the self entry alone.
            dialog = new ExitDialog(activity, self, null, exitListener);
        } else {
            // With neither, the dialog opens without an ad.
            dialog = new ExitDialog(activity, exitListener);
        }
        dialog.show();
    }
}
