/*
 * Posted to the main thread; it asks the adapter to show and passes a new callback.
 */
package ads.core;

class ShowAdTask implements Runnable{
    final VideoAdManager manager;

    ShowAdTask(VideoAdManager manager) {
        this.manager=manager;
    }

    @Override
    public void run() {
        manager.adapter.show(manager.createCallback());
    }
}
