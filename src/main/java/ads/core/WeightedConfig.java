/*
 * Three string-keyed lookups: an on/off flag, a weighted pick among three options, and an
 * open/close chance. Each lookup uses the "default" entry when the key is absent and a fixed
 * result when its map is null. Values are pipe-separated integers parsed on every call.
 */
package ads.core;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

public class WeightedConfig {
    Map flagMap;
    Map chanceMap;
    Map switchMap;

    public boolean isSwitchOn(String key) {
        String value;
        if (this.flagMap == null) {
            return false;
        }
        if (this.flagMap.containsKey(key)) {
            value = (String) this.flagMap.get(key);
        } else {
            value = (String) this.flagMap.get("default");
        }
        // Only the exact value 1 turns the switch on. An empty value or any other number is off.
        if (TextUtils.isEmpty(value) || Integer.parseInt(value) != 1) {
            return false;
        }
        return true;
    }

    public int pickWeightedIndex(String key) {
        String value;
        if (this.chanceMap == null) {
            return 1;
        }
        if (this.chanceMap.containsKey(key)) {
            value = (String) this.chanceMap.get(key);
        } else {
            value = (String) this.chanceMap.get("default");
        }
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        String[] cfgs = value.split("\\|");
        // Exactly three weights are required. Other counts, an empty value or a total of 0 or less
        // give index 1.
        if (cfgs == null || cfgs.length != 3) {
            return 1;
        }
        int weightSum = 0;
        for (String cfg : cfgs) {
            weightSum += Integer.parseInt(cfg);
        }
        if (weightSum <= 0) {
            return 1;
        }
        // Returns 1, 2 or 3. For "1|0|3" the total is 4: rndNum 0 picks 1, and 1 to 3 pass the
        // zero weight and pick 3.
        int rndNum = new Random().nextInt(weightSum);
        int weight = 0;
        for (int i = 0; i < cfgs.length; i++) {
            int curWeight = Integer.parseInt(cfgs[i]);
            if (curWeight > 0) {
                weight += curWeight;
                if (rndNum < weight) {
                    return i + 1;
                }
            }
        }
        return 1;
    }

    public boolean rollChance(String key) {
        String value;
        if (this.switchMap == null) {
            return false;
        }
        if (this.switchMap.containsKey(key)) {
            value = (String) this.switchMap.get(key);
        } else {
            value = (String) this.switchMap.get("default");
        }
        if (!TextUtils.isEmpty(value)) {
            String[] cfgs = value.split("\\|");
            if (cfgs != null && cfgs.length == 2) {
                int openNum = Integer.parseInt(cfgs[0]);
                int closeNum = Integer.parseInt(cfgs[1]);
                // True with chance open/(open+close). For "2|2", rndNum 0 or 1 out of 0 to 3 gives
                // true, half the time. A total of 0 gives false.
                return openNum + closeNum > 0 && openNum > new Random().nextInt(openNum + closeNum);
            }
        }
        return false;
    }
}
