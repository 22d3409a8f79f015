// Stand-in support shared by the ad network stand-ins (Facebook, AdMob, AppLovin): not part of any SDK.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * One switch that makes every ad network stand-in fail its loads, and the few helpers they share:
 * answering on the main looper and showing an ad as a plain dialog.
 */
public final class StandInAds {
    /** Set by a test to make every ad network stand-in fail its next loads. */
    public static boolean failLoads;

    private StandInAds() {
    }

    /** True when a load with this placement or unit id fails: an empty id, or failLoads is set. */
    public static boolean fails(String id) {
        return failLoads || id == null || id.isEmpty();
    }

    /** Runs the answer later on the main looper, as a network reply would arrive. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Shows a plain dialog holding one text. A tap on the text runs onClick (when given); onClose
     * runs when the dialog is dismissed.
     */
    public static Dialog show(Context context, String text, final Runnable onClick, final Runnable onClose) {
        Dialog dialog = new Dialog(context);
        TextView view = new TextView(context);
        view.setText(text);
        if (onClick != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
        }
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }
}
