package ads.core;

import android.content.Context;
import android.content.Intent;

/**
 * What MonitorReceiver hears: an added package completes the install task for that app.
 */
public class MonitorHandler {

    public static void handle(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // The data URI is "package:com.example.app"; its scheme-specific part is the bare
            // package name.
            String pkg = intent.getData().getSchemeSpecificPart();
            AdLog.log("package added: " + pkg);
            TaskRewardManager.onPackageAdded(pkg);
        }
    }
}
