package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the load-success event to the listener.
 */
class LoadSucceededTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;

    LoadSucceededTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.adLoadSucceeded(ad);
    }
}
