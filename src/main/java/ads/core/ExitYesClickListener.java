/*
 * Forwards taps on the exit dialog's yes button to ExitDialog.onYesClick, which closes it and
 * signals exit.
 */
package ads.core;

import android.view.View;

class ExitYesClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitYesClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onYesClick();
    }
}
