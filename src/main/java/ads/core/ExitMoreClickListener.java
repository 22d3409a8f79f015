/*
 * Forwards taps on the exit dialog's more button to ExitDialog.onMoreClick, which keeps the dialog
 * open.
 */
package ads.core;

import android.view.View;

class ExitMoreClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitMoreClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onMoreClick();
    }
}
