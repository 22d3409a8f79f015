/*
 * Forwards taps on the exit dialog's ad image to ExitDialog.onAdClick, which handles the click and
 * reports it.
 */
package ads.core;

import android.view.View;

class ExitAdClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitAdClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdClick();
    }
}
