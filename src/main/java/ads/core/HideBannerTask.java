package ads.core;

import android.app.Activity;

/**
 * Main-thread task that takes the banner out of the activity.
 */
public class HideBannerTask implements Runnable {
    private final Activity activity;

    public HideBannerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touches views, so it must run on the main thread.
        AdDisplayManager.getInstance().close(activity, 1);
    }
}
