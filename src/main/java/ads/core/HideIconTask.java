package ads.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Main-thread task that takes the shown icon, with its layer, off the activity.
 */
public class HideIconTask implements Runnable {
    @Override
    public void run() {
        AdClickTracker tracker = AdClickTracker.getInstance();
        if (tracker.iconView == null) {
            return;
        }
        // The icon sits in its own layer, so the layer is removed, not just the icon.
        View layer = (View) tracker.iconView.getParent();
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        // Cleared even if the layer was already detached, so a second run does nothing.
        tracker.iconView = null;
    }
}
