/*
 * Decides from string-keyed maps whether an ad shows and how long it waits. Each lookup uses the
 * "default" entry when the key is absent. Probability values have the form "a|b" and ranges the
 * form "min-max", and both are parsed on every call.
 */
package ads.core;

import java.util.Map;
import java.util.Random;

public class AdDelayConfig {
    Map rangeMap;
    Map modeMap;
    Map probMap;
    int skipCount;
    boolean defaultShow;

    public boolean shouldShow(String key) {
        boolean noShow = true;
        // The first skipCount calls skip the random draw and return defaultShow, using up one skip
        // each.
        if (this.skipCount > 0) {
            this.skipCount--;
            return this.defaultShow;
        } else if (this.probMap == null) {
            // With no probability map, nextInt(100) below 50 keeps true, so the result is true
            // half the time.
            if (new Random().nextInt(100) >= 50) {
                noShow = false;
            }
            return noShow;
        } else {
            String cfg;
            if (this.probMap.containsKey(key)) {
                cfg = (String) this.probMap.get(key);
            } else {
                cfg = (String) this.probMap.get("default");
            }
            String[] items = cfg.split("\\|");
            if (items == null || items.length != 2) {
                return this.defaultShow;
            }
            int noShowNum = Integer.parseInt(items[0]);
            // Returns true with chance a/(a+b). For "1|3", nextInt(4) gives 0 to 3, and only 0
            // stays below 1, so the result is true 1 time in 4.
            if (new Random().nextInt(Integer.parseInt(items[1]) + noShowNum) >= noShowNum) {
                noShow = false;
            }
            return noShow;
        }
    }

    public int getMode(String key) {
        // When no range map is set, the mode is 0. Otherwise the mode string for the key, or the
        // default one, is parsed.
        if (this.rangeMap == null) {
            return 0;
        }
        String value;
        if (this.modeMap.containsKey(key)) {
            value = (String) this.modeMap.get(key);
        } else {
            value = (String) this.modeMap.get("default");
        }
        return Integer.parseInt(value);
    }

    public int getDelay(String key) {
        if (this.rangeMap == null) {
            // nextInt(2000)%1501 gives 0 to 1500, so the result is 500 to 2000. For example, 1700
            // % 1501 = 199, and 199 + 500 gives 699.
            return (new Random().nextInt(2000) % 1501) + 500;
        }
        int mode = getMode(key);
        String rangeStr;
        if (this.rangeMap.containsKey(key)) {
            rangeStr = (String) this.rangeMap.get(key);
        } else {
            rangeStr = (String) this.rangeMap.get("default");
        }
        String[] items = rangeStr.split("-");
        // A range that does not split into exactly two parts gives a delay of 0.
        if (items == null || items.length != 2) {
            return 0;
        }
        int minVal = Integer.parseInt(items[0]);
        int maxVal = Integer.parseInt(items[1]);
        switch (mode) {
            case 0:
                return 0;
            case 1:
                // For "500-1500", nextInt(1500) gives 0 to 1499. Taking it %1001 gives 0 to 1000,
                // and adding 500 gives 500 to 1500.
                return (new Random().nextInt(maxVal) % ((maxVal - minVal) + 1)) + minVal;
            case 2:
                return maxVal;
            case 3:
                // Mode 2 returns the range maximum and mode 3 returns -1. Mode 0 and any unlisted
                // mode return 0.
                return -1;
            default:
                return 0;
        }
    }
}
