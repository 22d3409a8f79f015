package ads.core;

import android.app.Activity;
import android.content.Context;

/**
 * Follows the host activity through its lifecycle: keeps the activity in front for the ad views
 * and reports the app's start and exit.
 */
public class LifecycleTracker {

    public static void onCreate(Activity activity) {
        // Set on both create and resume, so the activity in front is the one held.
        AdManager.getActivityHolder().setActivity(activity);
        // Reported on every onCreate, so a recreated activity counts as another start.
        AdStatReporter.getInstance().report(null, "app", "start", null);
    }

    public static void onResume(Activity activity) {
        AdManager.getActivityHolder().setActivity(activity);
    }

    public static void onPause(Activity activity) {
        AdLog.debug("pause " + activity.getClass().getSimpleName());
    }

    public static void onExit(Context context) {
        AdStatReporter.getInstance().report(null, "app", "exit", null);
    }
}
