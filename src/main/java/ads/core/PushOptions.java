/*
 * Singleton push settings loaded from JSON: a rule, an allowed hour window, hour thresholds and a
 * mutex flag. shouldPush compares the current hour with that window. It then compares the hours
 * since ConfigStore's last record time against the thresholds to decide whether a push is due.
 */
package ads.core;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PushOptions {
    private static PushOptions instance = new PushOptions();
    public String localTime;
    public String pushTime;
    public int rule;
    /**
     * 互斥是否开启 1、开启 0、不开启
     */
    public int mutex;

    private PushOptions() {
    }

    public static PushOptions getInstance() {
        return instance;
    }

    public boolean isMutexOn() {
        AdLog.log("opt push mutex = " + mutex);
        // Only the value 1 turns mutex on; 0, which is also the default, and any other value leave
        // it off.
        if (mutex == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void loadFromJson(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            // The private constructor makes this the same object as this, so the parsed values
            // land on the singleton.
            PushOptions options = PushOptions.getInstance();
            try {
                JSONObject json = new JSONObject(jsonStr);
                // optInt and optString give 0 and "" for missing keys, so any absent field
                // overwrites the earlier value with that default.
                options.rule = json.optInt("rule");
                options.localTime = json.optString("localtime");
                options.pushTime = json.optString("pushtime");
                options.mutex = json.optInt("mutex");
            } catch (Exception e) {
                // Malformed JSON fails in the JSONObject constructor, before any field is
                // assigned, so the settings stay unchanged.
                AdLog.logException("load opt push data exception", e);
            }
        }

    }

    public boolean shouldPush() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        int nowHour = cal.get(Calendar.HOUR_OF_DAY); // 24点制;

        // 记录时间与当前时间，单位：小时
        double recordHours = ConfigStore.getInstance().getLastRecordTime() / 3.6E06;
        // timeDiff is the hours elapsed since the record. A record made 5.5 hours ago gives 5.5.
        double timeDiff = System.currentTimeMillis() / 3.6E06 - recordHours;

        if (recordHours != -1.0) {
            // With no hour window loaded, shouldPush returns false.
            if (TextUtils.isEmpty(localTime)) {
                AdLog.log("opt push hasPush no localtime");
                return false;
            }
            // For "8-22", hours 8 through 22 inclusive pass. A value that does not split into two
            // parts falls through to false.
            String[] hourRange = localTime.split("-");
            if (hourRange != null && hourRange.length == 2) {
                int startHour = Integer.parseInt(hourRange[0]);
                int endHour = Integer.parseInt(hourRange[1]);
                if (nowHour < startHour || nowHour > endHour) {
                    AdLog.log("opt push hasPush localtime no time");
                    return false;
                }
                // pushtime is a comma list of hour thresholds, and the first one that timeDiff
                // reaches returns true. For "3,6" with 4 hours elapsed, the 3 passes.
                String[] pushHours = pushTime.split(",");
                if (pushHours != null && pushHours.length > 0) {
                    for (int i = 0; i < pushHours.length; i++) {
                        if (timeDiff >= Integer.parseInt(pushHours[i])) {
                            AdLog.log("opt push hasPush return true");
                            return true;
                        }
                    }
                }
            }
        }

        AdLog.log("opt push hasPush return false");

        return false;
    }

}
