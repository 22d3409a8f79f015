package ads.core;

import android.content.Context;
import android.net.Uri;

import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.model.SelfAdData;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The self ads of the config ("self_ads"): weighted picks for the ad slots, the more-apps list,
 * the offer tasks ("install" and "follow") and the follow tasks the game asks for by platform.
 */
public class AdDataManager {
    private static final AdDataManager instance = new AdDataManager();

    /**
     * load swaps in a whole new list, so readers without the lock see either the old list or the
     * new one.
     */
    private volatile List<SelfAdData> ads = new ArrayList<SelfAdData>();
    /** One holder a slot type, keeping its last loaded pick as the backup. */
    private final Map<String, SelfAdHolder> holders = new HashMap<String, SelfAdHolder>();

    public static AdDataManager getInstance() {
        return instance;
    }

    /** Replaces the self ads with the config's "self_ads" entries (none when null). */
    public synchronized void load(JSONArray selfAds) {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (int i = 0; selfAds != null && i < selfAds.length(); i++) {
            list.add(SelfAdData.fromJson(selfAds.optJSONObject(i)));
        }
        ads = list;
        // Holders point at the old list, so they are dropped and rebuilt on the next pick.
        holders.clear();
        AdLog.log("self ads loaded: " + list.size());
    }

    public List<SelfAdData> getAll() {
        return new ArrayList<SelfAdData>(ads);
    }

    /**
     * A weighted pick among the "self" ads that have images, for slotType; null when there is none.
     */
    public synchronized SelfAdData getSelfAdData(String slotType, String page) {
        SelfAdHolder holder = holders.get(slotType);
        if (holder == null) {
            holder = new SelfAdHolder();
            holder.slotId = slotType;
            // The holder shares the list itself. load replaces the list instead of changing it,
            // and clears the holders.
            holder.candidates = ads;
            holders.put(slotType, holder);
        }
        // Each call stores a fresh pick as primary before pickDisplayed chooses what is returned.
        holder.primary = holder.pickRandomWithImage();
        return holder.pickDisplayed();
    }

    /** Up to count different weighted "self" ads with images. */
    public List getSelfAdDataList(String page, int count) {
        List<SelfAdData> left = getAll();
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        SelfAdHolder holder = new SelfAdHolder();
        // Each pick is removed from the copy, so no ad appears twice. Example: count 3 with two
        // eligible ads gives 2. A count of 0 or less gives an empty list.
        while (list.size() < count) {
            SelfAdData ad = holder.pickWeighted(left);
            if (ad == null) {
                break;
            }
            list.add(ad);
            left.remove(ad);
        }
        return list;
    }

    /** The "self" ads, in config order, for the more-apps wall. */
    public List getMoreList() {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (SelfAdData ad : ads) {
            // Matched on tasktype, not on the ad's name.
            if (AdManager.SELF_TASK_TYPE.equals(ad.tasktype)) {
                list.add(ad);
            }
        }
        return list;
    }

    /**
     * The tasks not yet done, in config order: taskType SDKAgent.TASK_ALL both kinds,
     * TASK_INSTALL the "install" ones, TASK_FOLLOW the "follow" ones.
     */
    public List getOfferList(int taskType) {
        List<SelfAdData> list = new ArrayList<SelfAdData>();
        for (SelfAdData ad : ads) {
            // TASK_INSTALL keeps only "install", TASK_FOLLOW only "follow"; any other value keeps
            // both.
            boolean install = "install".equals(ad.tasktype) && taskType != SDKAgent.TASK_FOLLOW;
            boolean follow = "follow".equals(ad.tasktype) && taskType != SDKAgent.TASK_INSTALL;
            // A task drops out once its state reaches DONE.
            if ((install || follow) && TaskRewardManager.getState(ad) < TaskRewardManager.DONE) {
                list.add(ad);
            }
        }
        return list;
    }

    /** The single task of the task page: the first task not yet done, or null. */
    public SelfAdData getTaskAd() {
        List list = getOfferList(SDKAgent.TASK_ALL);
        return list.isEmpty() ? null : (SelfAdData) list.get(0);
    }

    /** A follow task counts as done once its page was opened. */
    public void recordFollow(SelfAdData ad) {
        TaskRewardManager.complete(ad);
    }

    public boolean hasFollowTask() {
        return findFollowTask(null) != null;
    }

    /** feature: a social platform ("facebook", "twitter", ...), matched in the follow link's host. */
    public boolean hasFollowTaskForFeature(String feature) {
        return findFollowTask(feature) != null;
    }

    /**
     * Opens the follow task of that platform; coins is the reward to pay, -1 for the task's own.
     */
    public void clickFollowTaskForFeature(String feature, int coins) {
        SelfAdData ad = findFollowTask(feature);
        if (ad == null) {
            return;
        }
        Context context = AdManager.getHost().getActivity();
        if (context == null) {
            context = AdManager.getInstance().getContext();
        }
        ad.res = ad.icon;
        AdStatReporter.getInstance().report(null, AdManager.TYPE_OFFER, "click", ad);
        // Marked done before the page opens, so the task leaves getOfferList at once and stays
        // done even if opening throws.
        recordFollow(ad);
        // -1 pays the task's own coins; any other value, 0 included, is paid as given.
        AdClickHandler.openFollow(context, ad, coins == -1 ? ad.coins : coins);
    }

    /** The first follow task not yet done, of that platform when feature is not null. */
    private SelfAdData findFollowTask(String feature) {
        for (Object o : getOfferList(SDKAgent.TASK_FOLLOW)) {
            SelfAdData ad = (SelfAdData) o;
            String host = Uri.parse(ad.url).getHost();
            if (feature == null || (host != null && host.toLowerCase().contains(feature.toLowerCase()))) {
                return ad;
            }
        }
        return null;
    }
}
