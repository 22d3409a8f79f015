package ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Timer;

/**
 * The SDK's root: names of types and slots, the folders, the ad server address (manifest
 * meta-data "dordevo_server_url"), the config fetch and apply, and the image cache.
 */
public class AdManager {
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_MORE = "more";
    public static final String VIDEO = "video";
    public static final String NATIVE = "native";
    public static final String INTERSTITIAL = "interstitial";
    public static final String interstitialLogTag = "interstitial";
    public static final String bannerLogTag = "banner";
    public static final String nativeLogTag = "native";
    public static final String interstitialSlot = "interstitial";
    public static final String interstitialType = "interstitial";
    public static final String nativeSlot = "native";
    public static final String nativeType = "native";
    public static final String selfNativeSlot = "selfnative";
    public static final String bannerSlot = "banner";
    public static final String giftSlot = "gift";
    public static final String SELF_TASK_TYPE = "self";

    public static String iconDir;
    /** The web pages' folder as a path from the root, without the leading "/", as WebActivity joins it. */
    public static String webDir;
    public static String imageBaseUrl;
    public static String unityZoneId;
    public static String coinUnit;
    public static int offerCoins;

    private static final AdManager instance = new AdManager();
    /**
     * getHost and getActivityHolder return this same holder.
     */
    private static final ActivityHolder activityHolder = new ActivityHolder();
    private static final AppEnv appEnv = new AppEnv();
    /**
     * Set only by applyConfig; false until a config with ads_disabled 1 is applied.
     */
    private static boolean adsDisabled;

    private Application application;
    String serverUrl;
    /**
     * Main-thread handler, so loaded images are set on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return instance;
    }

    public static boolean isAdsDisabled() {
        return adsDisabled;
    }

    public static AppEnv getAppEnv() {
        return appEnv;
    }

    public static ActivityHolder getHost() {
        return activityHolder;
    }

    public static ActivityHolder getActivityHolder() {
        return activityHolder;
    }

    /**
     * Reads the server setting, lays out the folders with the web pages, and applies the stored
     * config, if any.
     */
    public void init(Application app) {
        application = app;
        try {
            // With no meta-data at all, metaData is null and the lookup throws, which is logged. A
            // missing key also leaves serverUrl null.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            serverUrl = info.metaData.getString("dordevo_server_url");
        } catch (Exception e) {
            AdLog.error("no dordevo_server_url meta-data", e);
        }
        // Built from serverUrl, so the server setting has to be read first.
        imageBaseUrl = serverUrl + "/images/";
        // Ends in "/" because cacheFile joins the file name by plain concatenation.
        iconDir = new File(app.getFilesDir(), "dordevo_icons").getAbsolutePath() + "/";
        new File(iconDir).mkdirs();
        File web = new File(app.getFilesDir(), "dordevo_web");
        // Example: "/data/.../files/dordevo_web" becomes "data/.../files/dordevo_web".
        webDir = web.getAbsolutePath().substring(1);
        // Copied on every init, overwriting earlier copies, so the pages in the assets always win.
        copyWebPages(web);
        // A stored last start time marks a returning user (1); otherwise 0.
        appEnv.userType = ConfigStore.getInstance().getLong("last_start_time") > 0 ? 1 : 0;
        // Applying the stored config first lets ads work before the fetch answers. A stored config
        // that fails is logged and skipped.
        String stored = ConfigStore.getInstance().load();
        if (stored != null) {
            try {
                applyConfig(stored);
            } catch (Exception e) {
                AdLog.error("stored config error", e);
            }
        }
        // Daemon timer: the refresh runs at once on the timer's thread and does not keep the
        // process alive.
        new Timer(true).schedule(new RefreshTimerTask(this), 0);
    }

    private void copyWebPages(File web) {
        try {
            web.mkdirs();
            // Only flat files are copied. A subfolder makes open throw, which ends the copy of the
            // files after it.
            for (String name : application.getAssets().list("dordevo_web")) {
                InputStream in = application.getAssets().open("dordevo_web/" + name);
                OutputStream out = new FileOutputStream(new File(web, name));
                copy(in, out);
            }
        } catch (Exception e) {
            AdLog.error("copy web pages error", e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end; the "> 0" test also stops on 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    public void updateConfig() {
        // The package name selects this app's config; AdConfigCallback handles the answer.
        new Request(serverUrl + "/config?pkg=" + application.getPackageName()).enqueue(new AdConfigCallback(this));
    }

    public void applyConfig(String configJson) throws Exception {
        // Invalid JSON throws here, before any part of the current config is replaced.
        JSONObject config = new JSONObject(configJson);
        AdConfig.getInstance().load(config);
        AdDataManager.getInstance().load(config.optJSONArray("self_ads"));
        adsDisabled = config.optInt("ads_disabled") == 1;
        offerCoins = config.optInt("offer_coins");
        // self_ad and control default to on (1), and any other value turns them off. ads_disabled
        // defaults to off.
        GlobalAdConfig.selfAdEnabled = config.optInt("self_ad", 1) == 1;
        GlobalAdConfig.controlEnabled = config.optInt("control", 1) == 1;
        // Set last, so code that waits for sdkReady sees the whole new config.
        GlobalAdConfig.sdkReady = true;
        AdLog.log("config applied");
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public String getGeo() {
        return StringCipher.getRegion();
    }

    public boolean isIconCached(String url) {
        // A null url counts as not cached.
        return url != null && cacheFile(url).exists();
    }

    public void loadIcon(String url, ImageView view) {
        loadImage(url, view);
    }

    /**
     * Fetches the image (a path is taken under imageBaseUrl) into the cache on a worker thread
     * when it is not there, then shows it on the main thread.
     */
    public void loadImage(final String url, final ImageView view) {
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                try {
                    if (!file.exists()) {
                        byte[] body = new Request(GlobalAdConfig.buildImageUrl(imageBaseUrl, url)).execute().body;
                        // Written to ".tmp" and then renamed, so a partly written download is
                        // never taken as a cached image.
                        File tmp = new File(file.getPath() + ".tmp");
                        OutputStream out = new FileOutputStream(tmp);
                        out.write(body);
                        out.close();
                        tmp.renameTo(file);
                    }
                    // decodeFile gives null for a file it cannot decode, and the view is then set
                    // to no image.
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    AdLog.log("load image failed: " + url, e);
                }
            }
        }).start();
    }

    private File cacheFile(String url) {
        // The cache key is the part after the last "/". Example: ".../a/logo.png" and
        // ".../b/logo.png" share one cache file.
        return new File(iconDir + FileNameHelper.getFileName(url.substring(url.lastIndexOf('/') + 1)));
    }

    /**
     * Holds the activity in front, which ad views use as their context.
     */
    public static class ActivityHolder {
        /**
         * Null until setActivity is called; callers handle null.
         */
        private Activity activity;

        public Activity getActivity() {
            return activity;
        }

        void setActivity(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * The app's environment as the web pages see it.
     */
    public static class AppEnv {
        /**
         * 1 for a returning user, 0 on a first start; set in init.
         */
        int userType;

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getHost() {
            return AdManager.getInstance().serverUrl;
        }

        public int getUserType() {
            return userType;
        }

        public Context getContext() {
            return AdManager.getInstance().getContext();
        }
    }
}
