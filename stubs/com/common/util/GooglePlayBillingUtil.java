// Stand-in for the Google Play billing helper: no store is reached and no key is made or checked.
package com.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Every purchase ends unpaid (as if the buyer cancelled) unless a test has called
 * setNextPurchaseSucceeds(true); then the next purchase reports paySuccess on the main looper.
 */
public class GooglePlayBillingUtil {
    private static final String TAG = "GooglePlayBillingUtil";
    private static GooglePlayBillingUtil instance;
    private static boolean nextPurchaseSucceeds;
    private PurchaseFinishedListener listener;

    public static synchronized GooglePlayBillingUtil getInstance() {
        if (instance == null) {
            instance = new GooglePlayBillingUtil();
        }
        return instance;
    }

    /** For tests only: makes the next purchase succeed (true) or end unpaid (false). */
    public static void setNextPurchaseSucceeds(boolean succeeds) {
        nextPurchaseSucceeds = succeeds;
    }

    /** skus is the comma-separated list of products on sale. */
    public void init(Activity activity, String publicKey, String skus, PurchaseFinishedListener listener) {
        this.listener = listener;
    }

    public void callLaunchPurchaseFlow(final String sku) {
        if (!nextPurchaseSucceeds) {
            Log.i(TAG, "purchase not paid: " + sku);
            return;
        }
        nextPurchaseSucceeds = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.paySuccess(sku);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    /**
     * Hears a paid purchase.
     */
    public interface PurchaseFinishedListener {
        void paySuccess(String sku);
    }
}
