/*
 * Treats a tap on the yes button as an ad click through InterstitialDialog.onAdClick.
 */
package ads.core;

import android.view.View;

class InterstitialYesListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialYesListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick();
    }
}
