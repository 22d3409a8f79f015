package ads.core;

/**
 * Reads the config's on/off switches: "1" is on, anything else (or none) off.
 */
public class FlagUtils {

    public static boolean isEnabled(String flag) {
        // Exact match: "true", " 1" or null all read as off.
        return "1".equals(flag);
    }
}
