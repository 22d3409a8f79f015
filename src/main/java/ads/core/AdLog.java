package ads.core;

import android.util.Log;

/**
 * The SDK's log: every message goes to logcat under one tag; debug lines only when debug is on.
 */
public class AdLog {
    private static final String TAG = "AdSdk";
    /**
     * Off by default. Only debug() reads it; every other method always logs.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AdLog.debug = debug;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void log(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    /**
     * Written as "network type: msg", e.g. "self icon: click".
     */
    public static void log(String network, String type, String msg) {
        Log.i(TAG, network + " " + type + ": " + msg);
    }

    public static void logAd(String name, String type, String msg) {
        log(name, type, msg);
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Error level. log(Throwable) logs at warning level.
     */
    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logException(String msg, Throwable e) {
        error(msg, e);
    }

    public static void printError(Throwable e) {
        error(e);
    }
}
