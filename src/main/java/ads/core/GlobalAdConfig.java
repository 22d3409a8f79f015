package ads.core;

/**
 * SDK-wide settings: those the game sets through SDKAgent and those the config applies.
 */
public class GlobalAdConfig {
    /**
     * Volatile, so a change made on one thread is seen by the others.
     */
    public static volatile boolean sdkReady;
    public static boolean selfAdEnabled = true;
    public static boolean controlEnabled = true;
    public static boolean homeShowInterstitial;
    public static boolean pushEnabled = true;
    public static boolean showCoins = true;
    public static boolean facebookAnalytics;
    public static int umengAnalyticsType;
    public static int orientation;
    public static int level;
    public static float coinCurrency;
    public static String exchange;
    public static String testDevice;
    public static String testDeviceId;
    public static AdClickHandler clickHandler;

    /**
     * A full URL is used as it is; a relative path is put under the base URL.
     */
    public static String buildImageUrl(String base, String path) {
        // A null path is returned unchanged.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }
}
