package ads.core;

/**
 * Reads the config's on/off switches: 1 is on, anything else off.
 */
public class FlagUtils {

    public static boolean isEnabled(int flag) {
        return flag == 1;
    }
}
