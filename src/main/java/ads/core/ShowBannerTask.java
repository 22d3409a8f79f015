package ads.core;

import android.app.Activity;

/**
 * Main-thread task that shows the banner in the activity.
 */
public class ShowBannerTask implements Runnable {
    private final Activity activity;

    public ShowBannerTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted to the main thread. The activity is held only until the task runs.
     */
    @Override
    public void run() {
        AdDisplayManager.getInstance().show(activity);
    }
}
