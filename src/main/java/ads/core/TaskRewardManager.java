package ads.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dordevo.adx.sdk.MonitorReceiver;
import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.TaskActiveListener;
import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * The offer tasks' progress, kept in ConfigStore: an install task is started by its store click
 * and done when its package is added; a follow task is done when its page was opened. Each done
 * task's coins are paid once to the TaskActiveListener.
 */
public class TaskRewardManager {
    /**
     * States only rise: 0 (unknown) < STARTED < DONE < PAID, stored per task key.
     */
    static final int STARTED = 1;
    static final int DONE = 2;
    static final int PAID = 3;

    /** The app the install watcher is registered on. */
    private static Context watching;

    /** Pays what is due to the listener the game set, when the game comes back. */
    public static void onResume() {
        // Nothing is paid while no listener is set. Done tasks wait for a later resume.
        if (SDKAgent.activeListener != null) {
            executeReward(SDKAgent.activeListener);
        }
    }

    /** Pays each done task's coins to the listener, once. */
    public static synchronized void executeReward(TaskActiveListener listener) {
        for (SelfAdData ad : AdDataManager.getInstance().getAll()) {
            if (getState(ad) == DONE) {
                // Marked PAID before the listener call, so a throwing listener never gets the same
                // task twice.
                ConfigStore.getInstance().putInt(key(ad), PAID);
                // Falls back to the config's coins when start never stored an amount.
                int coins = ConfigStore.getInstance().getInt("coins_" + key(ad), ad.coins);
                AdLog.log("task reward " + key(ad) + ": " + coins);
                listener.onReward(AdManager.getInstance().getContext(), coins);
            }
        }
    }

    static int getState(SelfAdData ad) {
        return ConfigStore.getInstance().getInt(key(ad), 0);
    }

    /** The task was begun; coins is what it will pay. */
    static synchronized void start(SelfAdData ad, int coins) {
        // Stored on every start, so the last start's amount is what gets paid.
        ConfigStore.getInstance().putInt("coins_" + key(ad), coins);
        // Never moves a task back. A DONE or PAID task stays so.
        if (getState(ad) < STARTED) {
            ConfigStore.getInstance().putInt(key(ad), STARTED);
        }
        // Since Android 8 the manifest's MonitorReceiver no longer hears other apps' installs, so
        // the app listens while it runs.
        Context app = AdManager.getInstance().getContext();
        // Registered at most once per application context, which watching tracks.
        if ("install".equals(ad.tasktype) && watching != app) {
            watching = app;
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // From Android 13 a runtime receiver must declare export. Package broadcasts come from
            // the system, so a non-exported receiver still gets them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(new MonitorReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(new MonitorReceiver(), filter);
            }
        }
    }

    static synchronized void complete(SelfAdData ad) {
        // Also completes a task that was never started, such as a follow task. PAID is left alone.
        if (getState(ad) < DONE) {
            ConfigStore.getInstance().putInt(key(ad), DONE);
        }
    }

    /** An app was installed: the started install task for it is done. */
    static synchronized void onPackageAdded(String pkg) {
        for (SelfAdData ad : AdDataManager.getInstance().getAll()) {
            // Only a STARTED install task completes, so an app installed before its store click
            // earns nothing.
            if ("install".equals(ad.tasktype) && pkg.equals(ad.pkg) && getState(ad) == STARTED) {
                complete(ad);
            }
        }
    }

    /** An install task is known by its package, a follow task by its link. */
    private static String key(SelfAdData ad) {
        // Example: an install task for pkg "a.b" has key "task_install_a.b" and amount key
        // "coins_task_install_a.b".
        return "task_" + ad.tasktype + "_" + ("follow".equals(ad.tasktype) ? ad.url : ad.pkg);
    }
}
