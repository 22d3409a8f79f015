package ads.core;

import android.content.Context;
import android.os.Build;

/**
 * Device facts the offer wall page shows.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getDpi(Context context) {
        // Dots per inch as DisplayMetrics reports it, e.g. 480 on an xxhdpi screen.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
