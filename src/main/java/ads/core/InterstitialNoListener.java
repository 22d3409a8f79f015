/*
 * Routes the no button to InterstitialDialog.onNoClick, which closes only after the close delay.
 */
package ads.core;

import android.view.View;

class InterstitialNoListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialNoListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onNoClick();
    }
}
