package ads.core;

/**
 * Main-thread task that asks the current adapter to show its ad.
 */
class ShowAdTask implements Runnable{
    final AdManager2 outer;

    ShowAdTask(AdManager2 outer) {
        this.outer=outer;
    }

    @Override
    public void run() {
        outer.adController.show(outer.createCallback());
    }
}
