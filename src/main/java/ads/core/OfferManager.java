package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordevo.adx.sdk.SDKAgent;
import com.dordevo.adx.sdk.activity.WebActivity;

/**
 * The offer wall: whether it has tasks of a type (SDKAgent.TASK_ALL, TASK_INSTALL, TASK_FOLLOW)
 * and opening it in WebActivity.
 */
public class OfferManager {
    private static final OfferManager instance = new OfferManager();

    public static OfferManager getInstance() {
        return instance;
    }

    public void showOffer(Context context, int taskType) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.AD_TYPE, AdManager.TYPE_OFFER);
        intent.putExtra(WebActivity.AD_TASK_TYPE, taskType);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean hasOffer(int taskType) {
        // True only when the list for this type is non-empty.
        return !AdDataManager.getInstance().getOfferList(taskType).isEmpty();
    }

    public boolean hasAnyOffer() {
        return hasOffer(SDKAgent.TASK_ALL);
    }
}
