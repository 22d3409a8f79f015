/*
 * Holds self-served ad data for one slot: a primary, a backup and weighted candidates.
 * pickDisplayed prefers a loaded primary. The weighted picks count only entries of
 * AdManager.SELF_TASK_TYPE whose weight is not -1.
 */
package ads.core;

import com.dordevo.adx.sdk.model.SelfAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelfAdHolder {
    public String slotId;
    public SelfAdData primary;
    public List candidates;
    public String backupSlotId;
    public SelfAdData backup;

    public SelfAdData pickDisplayed() {
        SelfAdData ret;
        // If primary is missing or not loaded, a loaded backup is used. Otherwise primary is
        // returned, even when it is null or unloaded.
        if (this.primary == null || !this.primary.isLoad()) {
            ret = (this.backup == null || !this.backup.isLoad()) ? this.primary : this.backup;
        } else {
            ret = this.primary;
            // Keeping a loaded primary as backup gives later calls a loaded fallback if primary is
            // later set to data that is not loaded.
            backup = this.primary;//备一缓存
        }
        return ret;
    }


    public SelfAdData pickRandomWithImage() {
        List tempCandidates = new ArrayList();
        // Works on a copy because pickWeighted removes imageless entries from the list it is
        // given; the copy keeps candidates unchanged.
        tempCandidates.addAll(candidates);
        SelfAdData ret = pickWeighted(tempCandidates);
        if (ret == null || ret.getRandomImage() == null) {
            return null;
        }
        return ret;
    }

    public SelfAdData pickWeighted(List data) {
        int weightSum = 0;
        for (SelfAdData datum : (List<SelfAdData>) data) {
            if (AdManager.SELF_TASK_TYPE.equals(datum.tasktype) && datum.weight != -1) {
                weightSum += datum.weight;
            }
        }
        // When no eligible weight remains, pickWeighted returns null.
        if (weightSum == 0) {
            return null;
        }
        // With weights 2 and 3, weightSum is 5. rndNum 0 or 1 selects the first entry, and 2 to 4
        // select the second.
        int rndNum = new Random().nextInt(weightSum);
        int weight = 0;
        for (SelfAdData item : (List<SelfAdData>) data) {
            if (AdManager.SELF_TASK_TYPE.equals(item.tasktype) && item.weight != -1) {
                weight += item.weight;
                if (rndNum < weight) {
                    // An entry without an image is removed from the list and the draw repeats.
                    // Each repeat shrinks the list by one until an entry with an image wins or the
                    // total weight reaches 0.
                    if (item == null || item.getRandomImage() == null) {
                        data.remove(item);
                        return pickWeighted(data);
                    }
                    return item;
                }
            }
        }
        return null;
    }
}
