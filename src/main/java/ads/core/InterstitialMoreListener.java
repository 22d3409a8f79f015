package ads.core;

import android.view.View;

/**
 * Opens the "more" page through onMoreClick, which leaves the dialog open.
 */
class InterstitialMoreListener implements View.OnClickListener {
    final InterstitialDialog dialog;

    InterstitialMoreListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onMoreClick();
    }
}
