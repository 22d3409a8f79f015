package ads.core;

import android.text.format.DateUtils;

import org.json.JSONObject;

/**
 * Reads the config's "check" part: its switches and its daily show limits per slot and per
 * slot_page, against the shows AdStatReporter counts.
 */
public class CtrlChecker {

    /**
     * True when a limit for "slot_page" or else "slot" exists and today's shows reached it.
     */
    public static boolean isCtrlDone(JSONObject check, String slot, String page, Object ad) {
        JSONObject limits = check == null ? null : check.optJSONObject("limits");
        if (limits == null) {
            return false;
        }
        // A page-specific limit wins only when the config has one; otherwise the slot's own limit
        // applies.
        String key = page != null && limits.has(slot + "_" + page) ? slot + "_" + page : slot;
        // A limit of 0 makes the slot always done; a missing limit never is.
        return limits.has(key) && getShowCount(key) >= limits.optInt(key);
    }

    public static boolean getCheckCtrl(JSONObject check, String key) {
        return check != null && check.optBoolean(key);
    }

    public static boolean getCheckResult(JSONObject check) {
        return check != null && check.optBoolean("result");
    }

    static void countShow(String type, String page) {
        addShow(type);
        if (page != null) {
            addShow(type + "_" + page);
        }
    }

    private static void addShow(String key) {
        ConfigStore.getInstance().putInt(countKey(key), getShowCount(key) + 1);
    }

    private static int getShowCount(String key) {
        return ConfigStore.getInstance().getInt(countKey(key), 0);
    }

    private static String countKey(String key) {
        // Days are counted from the epoch in UTC, so counts restart at UTC midnight: 129600000 ms
        // (1.5 days) gives "show_count_1_banner".
        return "show_count_" + (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) + "_" + key;
    }
}
