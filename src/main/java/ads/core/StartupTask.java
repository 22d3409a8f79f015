package ads.core;

/**
 * Background work of each start: reads the region again.
 */
public class StartupTask implements Runnable {
    @Override
    public void run() {
        // Keeps the region current if the device locale changed since the last start.
        StringCipher.updateGeo();
    }
}
