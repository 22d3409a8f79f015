// Stand-in for the Google Mobile Ads SDK: banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandInAds;

/**
 * A plain banner view that measures to its AdSize. loadAd answers on the main looper: loaded for a
 * non-empty unit id, failed (no fill) for an empty one or when StandInAds.failLoads is set. A tap
 * reports onAdLeftApplication.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("AdMob banner");
        addView(text);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // An unset unit id reports no fill here, where the SDK throws IllegalStateException.
        final boolean fail = StandInAds.fails(adUnitId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(3);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            widthSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize((int) (adSize.width * density), widthSpec), MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize((int) (adSize.height * density), heightSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
