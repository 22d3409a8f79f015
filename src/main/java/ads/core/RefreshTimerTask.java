/*
 * Timer task that, each time it runs, sets GlobalAdConfig.clickHandler to the shared
 * AdClickHandler.
 */
package ads.core;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
  final AdManager manager;

  RefreshTimerTask(AdManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    GlobalAdConfig.clickHandler = AdClickHandler.getInstance();
  }
}
