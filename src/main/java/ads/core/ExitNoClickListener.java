/*
 * Forwards taps on the exit dialog's no button to ExitDialog.onNoClick, which closes the dialog.
 */
package ads.core;

import android.view.View;

class ExitNoClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitNoClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onNoClick();
    }
}
