package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that resets the adapter state before reporting the close.
 */
class ClosedTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;

    ClosedTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        // The reset happens before the listener runs, so a reload from adClosed starts from fresh
        // state.
        VideoAdManager.getInstance().resetAdState();
        outer.listener.adClosed(ad);
    }
}
