package ads.core;

import android.app.Activity;

/**
 * Main-thread task that shows the ready native ad over the activity, fitted into width x height
 * pixels at x, y.
 */
public class ShowNativeTask implements Runnable {
    private final Activity activity;
    private final int width;
    private final int height;
    private final int x;
    private final int y;

    public ShowNativeTask(Activity activity, int width, int height, int x, int y) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /**
     * x and y are pixels, like width and height. The manager does the fitting.
     */
    @Override
    public void run() {
        NativeAdManager.getInstance().show(activity, width, height, x, y);
    }
}
