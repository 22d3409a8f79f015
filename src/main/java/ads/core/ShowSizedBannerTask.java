package ads.core;

import android.app.Activity;

/**
 * Main-thread task that shows the banner in the activity, size pixels high.
 */
public class ShowSizedBannerTask implements Runnable {
    private final Activity activity;
    private final int size;

    public ShowSizedBannerTask(Activity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        // size is the banner's height in pixels, passed on unchanged.
        AdDisplayManager.getInstance().show(activity, size);
    }
}
