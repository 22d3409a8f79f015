package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the shown event to the listener.
 */
class ShownTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;
    ShownTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.adShown(ad);
    }
}
