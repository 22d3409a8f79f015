package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Main-thread task that delivers the click event to the listener.
 */
class ClickTask implements Runnable{
    final VideoAdManager outer;
    final AdBase ad;

    ClickTask(VideoAdManager outer,AdBase ad) {
        this.outer=outer;
        this.ad=ad;
    }

    @Override
    public void run() {
        outer.listener.adClicked(ad);
    }
}
