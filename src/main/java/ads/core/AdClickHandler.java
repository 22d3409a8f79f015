package ads.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordevo.adx.sdk.DownloadService;
import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * Opens what a self ad leads to: its store page (market://details?id=pkg, else its http link),
 * its apk through DownloadService, or a follow task's page. An install task is started here.
 */
public class AdClickHandler {
    private static final AdClickHandler instance = new AdClickHandler();

    public static AdClickHandler getInstance() {
        return instance;
    }

    /** A click on a self ad shown in a slot (interstitial, exit, icon...): its store page. */
    public static void handleClick(Context context, SelfAdData ad, String type) {
        openMarket(context, ad, type);
    }

    public static void openMarket(Context context, SelfAdData ad, String type) {
        AdLog.log("self", type, "open " + ad.pkg);
        // The install task starts before anything opens, so it starts even when no page can be
        // opened.
        if ("install".equals(ad.tasktype)) {
            TaskRewardManager.start(ad, ad.coins);
        }
        // A link ending in ".apk", in any case, goes to DownloadService; the store page and the
        // link are not opened.
        if (!TextUtils.isEmpty(ad.url) && ad.url.toLowerCase().endsWith(".apk")) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("download_url", ad.url);
            context.startService(intent);
            return;
        }
        if (!TextUtils.isEmpty(ad.pkg)) {
            // Without an app for market: links, startActivity throws ActivityNotFoundException and
            // the ad's url is tried next.
            try {
                open(context, "market://details?id=" + ad.pkg);
                return;
            } catch (ActivityNotFoundException e) {
                AdLog.log("no store app, opening the link", e);
            }
        }
        // With neither pkg nor url, nothing opens.
        if (!TextUtils.isEmpty(ad.url)) {
            open(context, ad.url);
        }
    }

    /** Opens a follow task's page; coins is what the task pays once done. */
    public static void openFollow(Context context, SelfAdData ad, int coins) {
        AdLog.log("self", AdManager.TYPE_OFFER, "follow " + ad.url);
        TaskRewardManager.start(ad, coins);
        open(context, ad.url);
    }

    /**
     * An ActivityNotFoundException from here, for a plain link, goes on to the caller.
     */
    private static void open(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
