/*
 * Routes taps on the portrait ad image to InterstitialDialog.onAdClick.
 */
package ads.core;

import android.view.View;

class InterstitialPortraitClickListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialPortraitClickListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick();
    }
}
