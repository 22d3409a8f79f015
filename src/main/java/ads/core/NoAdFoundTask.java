package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the no-ad event to the listener.
 */
class NoAdFoundTask implements Runnable{
    final AdManager2 outer;
    final AdBase ad;

    NoAdFoundTask(AdManager2 outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.noAdFound(ad);
    }
}
