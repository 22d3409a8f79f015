package com.garlavel.libqixun.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads settings the app's manifest declares as meta-data.
 */
public class IFUtil {

    /** The value of the application's meta-data key as text, or null when it has none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            // String.valueOf turns number or boolean meta-data into text, so an integer 5 comes
            // back as "5". No bundle or no key gives null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, this logs and
            // returns null.
            Log.e("IFUtil", "getMetaData " + key, e);
            return null;
        }
    }
}
