package ads.core;

/**
 * Main-thread task that asks the current adapter to show its ad.
 */
class ShowAdTask implements Runnable{
    final VideoAdManager outer;

    ShowAdTask(VideoAdManager outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.adController.show(outer.createCallback());
    }
}
