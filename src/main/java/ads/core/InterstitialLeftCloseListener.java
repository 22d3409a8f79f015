/*
 * Closes the interstitial from the left close button at once and tells the listener onAdClosed. It
 * skips the delay check used by the no button and back.
 */
package ads.core;

import android.view.View;

class InterstitialLeftCloseListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialLeftCloseListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener != null) {
            dialog.listener.onAdClosed(dialog.adData.adBase);
        }

        dialog.dismiss();
    }
}
