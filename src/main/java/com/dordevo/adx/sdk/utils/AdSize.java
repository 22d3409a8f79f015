package com.dordevo.adx.sdk.utils;

import android.util.DisplayMetrics;

import ads.core.AdManager;

/**
 * Screen metrics the ad views are sized by, read once by init() from the app's display, and the
 * banner size that fits the screen width.
 */
public class AdSize {

    /** Banner widths in dp: 320x50, 468x60, 728x90. */
    public enum AdBannerSize {
        ADSIZE_UNIT_320,
        ADSIZE_UNIT_468,
        ADSIZE_UNIT_728
    }

    private static float density;
    private static int widthPixels;
    private static int heightPixels;

    /**
     * Must run before any getter or getAdSize; until then density and both sizes read 0.
     */
    public static void init() {
        DisplayMetrics dm = AdManager.getInstance().getContext().getResources().getDisplayMetrics();
        density = dm.density;
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    public static float getDensity() {
        return density;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static int getHeightPixels() {
        return heightPixels;
    }

    /** Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT, as the app is now. */
    public static int getOrientation() {
        // Read fresh on each call rather than stored by init, so it follows rotation.
        return AdManager.getInstance().getContext().getResources().getConfiguration().orientation;
    }

    /** The widest banner the screen width holds. */
    public static AdBannerSize getAdSize() {
        // Pixels over density gives dp: 1080 px at density 2.625 is about 411 dp, so 320. Before
        // init this is 0f/0f, NaN, which fails both tests and also yields 320.
        float widthDp = widthPixels / density;
        if (widthDp >= 728) {
            return AdBannerSize.ADSIZE_UNIT_728;
        } else if (widthDp >= 468) {
            return AdBannerSize.ADSIZE_UNIT_468;
        }
        return AdBannerSize.ADSIZE_UNIT_320;
    }
}
