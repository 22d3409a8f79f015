package ads.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dordevo.adx.sdk.IconClickListener;
import com.dordevo.adx.sdk.model.SelfAdData;

/**
 * Main-thread task that shows a self ad's icon over the current activity, width x height pixels,
 * marginLeft from the left and marginBottom from the bottom (-1: centred); a tap reaches
 * AdClickTracker and then the listener.
 */
public class ShowIconTask implements Runnable {
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginBottom;
    private final IconClickListener listener;

    public ShowIconTask(int width, int height, int marginLeft, int marginBottom, IconClickListener listener) {
        this.width = width;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no activity on top or no icon ad, nothing changes and any icon already shown stays.
        Activity activity = AdManager.getHost().getActivity();
        SelfAdData ad = AdDataManager.getInstance().getSelfAdData(AdClickTracker.ICON, AdClickTracker.ICON);
        if (activity == null || ad == null) {
            return;
        }
        // Runs before the new layer is added, so a repeated show does not leave the earlier icon
        // in place.
        new HideIconTask().run();
        // A full-screen layer, so the icon is placed from the bottom-left corner.
        RelativeLayout layer = new RelativeLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SelfAdIconView icon = new SelfAdIconView(activity);
        // Size is in pixels, not dp. The margins are applied by setup, not by these params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layer.addView(icon, params);
        icon.setup(width, height, marginLeft, marginBottom, listener);
        icon.bind(ad);
        // Replaced on every show, so the click tracker reaches only the icon on screen now.
        AdClickTracker.getInstance().iconView = icon;
        // One "show" report per run, sent after binding.
        AdStatReporter.getInstance().report(AdClickTracker.ICON, AdClickTracker.ICON, "show", ad);
    }
}
