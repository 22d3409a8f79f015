package ads.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values and the last applied config, in SharedPreferences.
 */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    /**
     * Every call opens the same private file; apply() writes asynchronously, so a crash right
     * after a put can lose the value.
     */
    private SharedPreferences prefs() {
        return AdManager.getInstance().getContext().getSharedPreferences("dordevo_ad_config", Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        // A missing key reads as 0, which callers cannot tell apart from a stored 0.
        return prefs().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Stores the config and the time it was fetched, which SDKAgent.onCreate compares with the
     * update interval.
     */
    public void save(String configJson) {
        // The fetch time is in seconds (currentTimeMillis / 1000), so compare it with seconds, not
        // milliseconds.
        prefs().edit().putString("config", configJson)
                .putLong("update_date_time", System.currentTimeMillis() / 1000).apply();
    }

    public String load() {
        return prefs().getString("config", null);
    }

    public void saveLastStartTime(long time) {
        putLong("last_start_time", time);
    }

    public void setLastShowTime(String key, long time) {
        putLong("last_show_" + key, time);
    }

    /**
     * The time of the last start, which push timing counts from.
     */
    public long getLastRecordTime() {
        return getLong("last_start_time");
    }
}
