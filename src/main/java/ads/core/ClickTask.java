/*
 * VideoAdManager posts this to its main-thread handler. When it runs, it passes the click to the
 * manager's current listener.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class ClickTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;

    ClickTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        manager.listener.adClicked(ad);
    }
}
