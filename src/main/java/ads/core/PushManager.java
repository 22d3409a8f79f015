package ads.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dordevo.adx.sdk.model.SelfAdData;

import org.json.JSONObject;

import java.util.List;

/**
 * Posts a notification for one of our apps (the self ads, in turn) when push is on and the config's
 * "push" timing (PushOptions) says it is time; tapping it opens the app's store page.
 */
public class PushManager {
    private static final String CHANNEL = "dordevo_push";
    /**
     * One fixed id, so each new push replaces the one before instead of stacking.
     */
    private static final int NOTIFICATION_ID = 7301;
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void showPush(Context context) {
        JSONObject config = AdConfig.getInstance().getPushConfig();
        // SDKAgent.setPushEnable stores the game's choice (1 on, 2 off), which outlives the process.
        if (ConfigStore.getInstance().getInt("app_push_enable", 1) == 2 || config == null) {
            return;
        }
        // Timing options are reloaded from the current config on each call.
        PushOptions.getInstance().loadFromJson(config.toString());
        List list = AdDataManager.getInstance().getMoreList();
        // The rotation index stays untouched when nothing is posted.
        if (list.isEmpty() || !PushOptions.getInstance().shouldPush()) {
            return;
        }
        // Next app in turn, wrapping: with 3 apps the stored index goes -1, 0, 1, 2, 0; the modulo
        // keeps it in range if the list shrinks.
        int index = (ConfigStore.getInstance().getInt("last_push_index", -1) + 1) % list.size();
        ConfigStore.getInstance().putInt("last_push_index", index);
        SelfAdData ad = (SelfAdData) list.get(index);

        AdContent content = new AdContent();
        content.iconUrl = ad.iconurl;
        content.title = ad.title;
        content.content = ad.sdesc;
        // An app with a package opens its store page; any other opens its own URL.
        content.actionUrl = TextUtils.isEmpty(ad.pkg) ? ad.url : "market://details?id=" + ad.pkg;
        post(context, content);

        ad.res = ad.icon;
        AdStatReporter.getInstance().report(null, "push", "show", ad);
    }

    private void post(Context context, AdContent content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8; creating an existing one again changes only
            // its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    ResourceHelper.getString("dordevo_push_channel"), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(content.actionUrl));
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent; FLAG_IMMUTABLE
        // is required when targeting Android 12.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(ResourceHelper.getDrawable("dordevo_push_icon"))
                .setContentTitle(content.title)
                .setContentText(content.content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        AdLog.log("push posted: " + content.title);
    }
}
