// Stand-in for the Facebook Audience Network SDK: banner view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandInAds;

/**
 * A plain banner view. loadAd answers the listener set at answer time on the main looper: loaded
 * for a non-empty placement id, an error for an empty one or when StandInAds.failLoads is set.
 * A tap reports onAdClicked.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        TextView text = new TextView(context);
        text.setText("Facebook banner");
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = StandInAds.fails(placementId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onError(AdView.this, new AdError(1001));
                } else {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** Nothing to free; the listener stays so a later loadAd still answers it. */
    public void destroy() {
    }
}
