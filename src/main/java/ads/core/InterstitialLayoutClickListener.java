/*
 * Routes a tap anywhere on the ad layout to InterstitialDialog.onAdClick.
 */
package ads.core;

import android.view.View;

class InterstitialLayoutClickListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialLayoutClickListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick();
    }
}
