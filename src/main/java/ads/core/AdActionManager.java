package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordevo.adx.sdk.activity.WebActivity;

/**
 * The more-apps wall: whether it is on and has apps, and opening it in WebActivity.
 */
public class AdActionManager {
    private static final AdActionManager instance = new AdActionManager();

    public static AdActionManager getInstance() {
        return instance;
    }

    /** The wall is made of self ads, so it is on while self ads are. */
    public boolean isEnabled() {
        return GlobalAdConfig.selfAdEnabled;
    }

    /**
     * False whenever self ads are off, even if the config lists "self" ads for the wall.
     */
    public boolean hasMore() {
        return isEnabled() && !AdDataManager.getInstance().getMoreList().isEmpty();
    }

    public void showMore(Activity activity) {
        openMore(activity);
    }

    public void openMore(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.AD_TYPE, AdManager.TYPE_MORE);
        // Starting an activity from a non-activity context needs a new task, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
