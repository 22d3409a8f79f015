package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the click event to the listener.
 */
class ClickTask implements Runnable{
    final AdManager2 outer;
    final AdBase ad;

    ClickTask(AdManager2 outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.adClicked(ad);
    }
}
