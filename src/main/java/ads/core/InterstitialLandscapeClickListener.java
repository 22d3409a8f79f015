/*
 * Routes taps on the landscape ad image to InterstitialDialog.onAdClick.
 */
package ads.core;

import android.view.View;

class InterstitialLandscapeClickListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialLandscapeClickListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick();
    }
}
