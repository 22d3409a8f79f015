package ads.core;

import com.dordevo.adx.sdk.model.AdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The applied ad config: timings, the networks of each slot and page, and the check, weighted,
 * picker, online and push parts. The README documents its JSON.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    public long updateIntervalSeconds;
    public int closeDelay;
    public int delaySeconds;
    public int exitMode;
    public int slotMode;
    public int adStyle;
    public String nativeAdId;
    public String defaultAdId;
    /**
     * Starts empty, so getters called before the first load return their defaults and do not
     * throw.
     */
    private JSONObject json = new JSONObject();
    private WeightedConfig weightedConfig;

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the whole config. Missing numbers become 0 and missing ids null. The fields are
     * written one by one, without a lock.
     */
    void load(JSONObject config) {
        json = config;
        updateIntervalSeconds = config.optLong("interval");
        closeDelay = config.optInt("close_delay");
        delaySeconds = config.optInt("delay_seconds");
        exitMode = config.optInt("exit_mode");
        slotMode = config.optInt("slot_mode");
        adStyle = config.optInt("ad_style");
        nativeAdId = config.optString("native_id", null);
        defaultAdId = config.optString("default_id", null);
        JSONObject weighted = config.optJSONObject("weighted");
        // Cleared first, so a config without "weighted" drops the previous one.
        weightedConfig = null;
        if (weighted != null) {
            weightedConfig = new WeightedConfig();
            weightedConfig.flagMap = toMap(weighted.optJSONObject("flag"));
            weightedConfig.chanceMap = toMap(weighted.optJSONObject("chance"));
            weightedConfig.switchMap = toMap(weighted.optJSONObject("switch"));
        }
    }

    /**
     * Values are stored as text: numbers and nested objects become their string form.
     */
    private static Map toMap(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Map map = new HashMap();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, obj.optString(key));
        }
        return map;
    }

    public JSONObject getCheckConfig() {
        return json.optJSONObject("check");
    }

    public JSONObject getPushConfig() {
        return json.optJSONObject("push");
    }

    public String getOnlineParam(String key) {
        JSONObject online = json.optJSONObject("online");
        return online == null ? null : online.optString(key, null);
    }

    public String getFamilyMode() {
        return json.optString("family_mode", null);
    }

    public int getTemplate(String key) {
        JSONObject templates = json.optJSONObject("templates");
        // 0 when there is no "templates" object or no such key.
        return templates == null ? 0 : templates.optInt(key);
    }

    public WeightedConfig getWeightedConfig() {
        return weightedConfig;
    }

    public WeightedPicker getWeightedPicker(String key) {
        return getPicker(key);
    }

    /**
     * Builds a new picker from the current config on each call. slotList defaults to "", chance
     * and tag2 to null.
     */
    public WeightedPicker getPicker(String key) {
        JSONObject pickers = json.optJSONObject("pickers");
        JSONObject obj = pickers == null ? null : pickers.optJSONObject(key);
        if (obj == null) {
            return null;
        }
        WeightedPicker picker = new WeightedPicker();
        picker.chance = obj.optString("chance", null);
        picker.rank = obj.optInt("rank");
        picker.tag2 = obj.optString("tag2", null);
        picker.sortOrder = obj.optInt("sortOrder");
        picker.slotList = obj.optString("slotList", "");
        return picker;
    }

    /**
     * The entries of ads[type] that apply to the page: those without "pages", and those whose
     * comma list holds the page.
     */
    public List<AdData> getAdList(String type, String page) {
        List<AdData> list = new ArrayList<>();
        JSONObject ads = json.optJSONObject("ads");
        JSONArray arr = ads == null ? null : ads.optJSONArray(type);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            String pages = obj.optString("pages", "");
            // A null page takes every entry. Example: pages "home,level" becomes ",home,level,",
            // which holds ",level," but not ",lev,", so page "level" matches and "lev" does not.
            if (page == null || pages.isEmpty() || ("," + pages + ",").contains("," + page + ",")) {
                AdData ad = new AdData();
                // name and adId become "" when missing.
                ad.name = obj.optString("name");
                ad.adId = obj.optString("adId");
                ad.type = type;
                list.add(ad);
            }
        }
        return list;
    }

    public AdData getAdData(String type, String page) {
        List<AdData> list = getAdList(type, page);
        // The first applying entry in config order, or null.
        return list.isEmpty() ? null : list.get(0);
    }

    public AdData getAdData(String type) {
        return getAdData(type, null);
    }

    /**
     * True when any entry of the slot that applies to the page is named "self".
     */
    public boolean isSelfAdEnabled(String slot, String page) {
        for (AdData ad : getAdList(slot, page)) {
            if ("self".equals(ad.name)) {
                return true;
            }
        }
        return false;
    }
}
