// Stand-in for the Facebook Audience Network SDK: one native ad.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loaded native ad handed out by NativeAdsManager: fixed texts and images, and registered views
 * whose taps report onAdClicked to the listener.
 */
public class NativeAd implements Ad {
    private final int number;
    private final String placementId;
    private AdListener listener;
    private final List<View> registered = new ArrayList<View>();

    NativeAd(String placementId, int number) {
        this.placementId = placementId;
        this.number = number;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return "Facebook native ad " + number;
    }

    public String getAdSubtitle() {
        return "Stand-in native ad body " + number;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /** Nothing is downloaded: the view gets a plain grey picture for a non-null image. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null) {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View v : clickableViews) {
            if (v != null) {
                v.setOnClickListener(click);
                registered.add(v);
            }
        }
    }

    public void unregisterView() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }

    /**
     * An ad picture; the stand-in's are never fetched.
     */
    public static class Image {
    }
}
