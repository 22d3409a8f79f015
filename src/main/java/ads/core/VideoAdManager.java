/*
 * Singleton that drives video ads. loadAd picks ad data, finds the adapter for its name and, if
 * the adapter is ready, posts ShowAdTask to the main looper. Adapter events come back through
 * AdCallbackAdapter to the notify methods. Each notify method posts one task to the same handler,
 * so the listener is called on the main thread. The tasks read the package fields listener and
 * adapter, so the latest loadAd call decides who receives events.
 */
package ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordevo.adx.sdk.AdListener;
import com.dordevo.adx.sdk.model.AdBase;
import com.dordevo.adx.sdk.model.AdData;

public class VideoAdManager {

    AdListener listener;
    AdAdapter adapter;

    private static VideoAdManager instance = new VideoAdManager();

    public static VideoAdManager getInstance() {
        return instance;
    }

    private AdData currentAd;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lifecycle calls pass through only while an adapter is set; before loadAd sets one they do
     * nothing.
     */
    public void onResume(Context context) {
        if (this.adapter != null) {
            this.adapter.onResume(context);
        }
    }

    public void onPause(Context context) {
        if (this.adapter != null) {
            this.adapter.onPause(context);
        }
    }

    final AdEventListener createCallback() {
        return new AdCallbackAdapter(this);
    }

    /**
     * ClosedTask calls this after each close, before the listener hears of it.
     */
    public void resetAdState() {
        AdAdapterFactory.reset();
    }

    public void loadAd(AdListener listener) {
        this.listener = listener;
        // Configured data is tried first. The provider is used when the config has nothing for the
        // video type.
        this.currentAd = AdConfig.getInstance().getAdData(AdManager.TYPE_VIDEO);
        if (this.currentAd == null) {
            this.currentAd = AdDataProvider.getInstance().getAdData(AdManager.TYPE_VIDEO, null);
        }
        if (this.currentAd != null) {
            this.adapter = AdAdapterFactory.getAdapter(this.currentAd.name);
            // A missing or unready adapter ends the call with no task posted, so the listener is
            // not told anything.
            if (this.adapter == null || !this.adapter.isReady()) {
                return;
            }
            // The adapter's own name replaces the configured one, so the log line and later
            // notifications use the adapter's name.
            this.currentAd.name = this.adapter.getName();
            AdLog.logAd(this.currentAd.name, this.currentAd.type, "will show");
            try {
                this.handler.post(new ShowAdTask(this));
            } catch (Exception e) {
            } finally {
                // notifyShown runs as soon as ShowAdTask is queued. Its ShownTask runs after
                // ShowAdTask on the same handler, whatever show does, and it clears currentAd.
                notifyShown(this.currentAd);
            }
        }
    }

    public boolean hasVideoAd() {
        boolean adReady = false;
        try {
            // Stays false unless global control is enabled and the video control check is not
            // done. In that case the adapter factory decides readiness, and any exception is
            // logged and gives false.
            if (GlobalAdConfig.controlEnabled) {
                if (AdConfig.getInstance().getCheckConfig() != null && CtrlChecker.isCtrlDone(AdConfig.getInstance().getCheckConfig(), AdManager.TYPE_VIDEO, null, null)) {
                    AdLog.log("video Ctrl is done!");
                } else {
                    adReady = AdAdapterFactory.isAdReady();
                }
            }
        } catch (Exception e) {
            AdLog.logException("hasVideo e", e);
        }
        return adReady;
    }

    public void onDestroy(Context context) {
        if (this.adapter != null) {
            this.adapter.onDestroy(context);
        }
    }

    void notifyNoAd(AdBase adBase) {
        if (this.listener != null)
            this.handler.post(new NoAdFoundTask(this, adBase));

        // currentAd is cleared after a no-ad result even when no listener is set.
        currentAd = null;
    }

    void notifyLoaded(AdBase adBase) {
        if (this.listener != null) {
            this.handler.post(new LoadSucceededTask(this, adBase));
        }
    }

    void notifyClicked(AdBase adBase) {
        if (this.listener != null) {
            this.handler.post(new ClickTask(this, adBase));
        }
    }

    private void notifyShown(AdBase adBase) {
        if (this.listener != null) {
            this.handler.post(new ShownTask(this, adBase));
        }

        currentAd = null;
    }

    final void notifyClosed(AdBase adBase) {
        if (this.listener != null) {
            this.handler.post(new ClosedTask(this, adBase));
        }
    }

    final void notifyRewarded(AdBase adBase) {
        if (this.listener != null) {
            this.handler.post(new RewardedTask(this, adBase));
        }
    }
}
