/*
 * Extends the base ad entry with a chance string and ordering fields. It makes two random choices
 * from its strings: a yes/no roll from chance, and a slot drawn from slotList by weight.
 */
package ads.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedPicker extends AdBaseInfo {
    public String chance;
    public int rank;
    public String tag2;
    public int sortOrder;

    public boolean rollChance() {
        if (!TextUtils.isEmpty(this.chance)) {
            String[] cfgs = this.chance.split("\\|");
            // An empty chance string, or one that is not two pipe-separated parts, gives false.
            if (cfgs == null || cfgs.length != 2) {
                return false;
            }
            int openNum = Integer.parseInt(cfgs[0]);
            int total = Integer.parseInt(cfgs[1]) + openNum;
            if (total > 0) {
                // "open|close" is true with chance open/(open+close): "1|3" only for 0, 1 out of 4.
                return new Random().nextInt(total) < openNum;
            } else {
                return false;
            }
        }
        return false;
    }

    public String pickWeightedSlot() {
        List<WeightedEntry> entries = new ArrayList<>();
        // slotList has the form "slotA|2,slotB|1". Items that do not split into two pipe parts are
        // skipped.
        String[] cfgs = this.slotList.split(",");
        int weightSum = 0;
        for (String cfg : cfgs) {
            String[] parts = cfg.split("\\|");
            if (parts != null && parts.length == 2) {
                WeightedEntry entry = new WeightedEntry(this);
                entry.slot = parts[0];
                entry.weight = Integer.parseInt(parts[1]);
                weightSum += entry.weight;
                entries.add(entry);
            }
        }
        if (weightSum > 0) {
            // For "a|2,b|1" the total is 3: rndNum 0 or 1 returns a, and 2 returns b. Entries with
            // weight 0 or less are never returned, and a total of 0 or less returns "".
            int rndNum = new Random().nextInt(weightSum);
            int weight = 0;
            for (WeightedEntry entry : entries) {
                if (entry.weight > 0) {
                    weight += entry.weight;
                    if (rndNum < weight) {
                        return entry.slot;
                    }
                }
            }
        }
        return "";
    }
}
