package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the no-ad event to the listener.
 */
class NoAdFoundTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;

    NoAdFoundTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.noAdFound(ad);
    }
}
