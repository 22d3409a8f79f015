// Stand-in for the Libii more-game SDK: the "more games" dialog.
package lb.moregame;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain dialog headed "More games"; every added callback hears when it shows and closes.
 */
public class LBMoreGameDialog extends Dialog {
    private static final List<LBMoreGameDialogEvent> callbacks = new ArrayList<LBMoreGameDialogEvent>();

    public LBMoreGameDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("More games");
        setContentView(text);
    }

    public static void addMoreGameEventCallback(LBMoreGameDialogEvent callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LBMoreGameDialogEvent c : callbacks) {
            c.onShow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LBMoreGameDialogEvent c : callbacks) {
            c.onClose();
        }
    }

    /**
     * Hears the dialog show and close.
     */
    public interface LBMoreGameDialogEvent {
        void onShow();

        void onClose();
    }
}
