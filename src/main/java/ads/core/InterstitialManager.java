package ads.core;

import android.app.Activity;
import android.content.Context;

import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * Creates a new InterstitialDialog on each show and keeps only the latest one, for dismissDialog.
 */
public class InterstitialManager {

    private Context context;
    private InterstitialDialog interstitialDialog;
    private SelfAdData selfAdData;
    private AdEventCallback listener;

    public InterstitialManager(Context context) {
        this.context = context;
    }

    public void setSelfAdData(SelfAdData sad) {
        selfAdData = sad;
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
}
