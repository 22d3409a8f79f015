package ads.core;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog hosting the native interstitial; the back key goes through the owner's delay rule instead
 * of closing straight away.
 */
public class NativeInterstitialDialog extends Dialog {
    final FacebookNativeInterstitial owner;

    public NativeInterstitialDialog(FacebookNativeInterstitial facebookNativeInterstitial,
                               Context context, int themeResId) {
        // The theme id goes straight to Dialog, so the caller decides how the dialog looks.
        super(context, themeResId);
        this.owner = facebookNativeInterstitial;
    }

    @Override
    public void onBackPressed() {
        // A value of -1 disables back-press closing entirely; otherwise closing waits until the
        // show delay has passed.
        if (AdConfig.getInstance().delaySeconds != -1) {
            // super is never called, so the back key never dismisses the dialog directly.
            owner.closeDelayed();
        }
    }
}
