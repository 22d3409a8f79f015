/*
 * Posted when an ad closes. On the main thread it resets adapter state through the singleton
 * manager before telling the listener.
 */
package ads.core;

import com.dordevo.adx.sdk.model.AdBase;

class ClosedTask implements Runnable{
    final VideoAdManager manager;
    final AdBase ad;

    ClosedTask(VideoAdManager manager,AdBase ad) {
        this.manager=manager;
        this.ad=ad;
    }

    @Override
    public void run() {
        VideoAdManager.getInstance().resetAdState();
        manager.listener.adClosed(ad);
    }
}
