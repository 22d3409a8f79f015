package ads.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * While watching, tells its listener when the user leaves the activity by Home (the system's
 * close-system-dialogs broadcast with reason "homekey").
 */
public class ActivityWatcher {
    private final Activity activity;
    private WatcherCallback listener;
    private BroadcastReceiver receiver;

    public ActivityWatcher(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WatcherCallback listener) {
        this.listener = listener;
    }

    /**
     * Call stopWatch between two starts. A second start replaces the receiver field, and only the
     * receiver held there can be unregistered.
     */
    public void startWatch() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read when the broadcast arrives, so setListener works before or
                // after startWatch. A null listener drops the event.
                if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                    listener.onHomePressed();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 a receiver registered at runtime must state its export flag, or
        // registerReceiver throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Can be called twice or before any start; the null check skips unregisterReceiver then.
     */
    public void stopWatch() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
