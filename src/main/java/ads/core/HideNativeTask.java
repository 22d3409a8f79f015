package ads.core;

/**
 * Main-thread task that takes the shown native ad off its activity.
 */
public class HideNativeTask implements Runnable {
    @Override
    public void run() {
        // Removing views must happen on the main thread; does nothing when no ad is shown.
        NativeAdManager.getInstance().hide();
    }
}
