package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the shown event to the listener.
 */
class ShownTask implements Runnable{
    final AdManager2 outer;
    final AdBase ad;
    ShownTask(AdManager2 outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.adShown(ad);
    }
}
