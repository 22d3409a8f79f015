/*
 * Service that downloads or installs an APK from the "download_url" extra. It builds an encoded
 * file name from the URL's last path segment. If a file with that name does not exist yet, it
 * queues the APK with the system DownloadManager; if it does exist, it opens the package installer
 * on it. Each start command overwrites the URL and name fields, and START_STICKY lets the system
 * restart the service.
 */
package com.dordevo.adx.sdk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.android.social_network.ShareFileProvider;

import java.io.File;

import ads.core.NameEncoder;
import ads.core.StorageUtil;

public class DownloadService extends Service {
    private DownloadManager downloadManager;
    private long downloadId;
    private String apkName;
    private String downloadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so there is nothing to download and the service
        // stops.
        if (intent == null) {
            stopSelf();
        } else {
            downloadUrl = intent.getStringExtra("download_url");
            // The URL must be non-empty and contain "http" somewhere; any other value stops the
            // service without downloading.
            if (TextUtils.isEmpty(downloadUrl) || downloadUrl.indexOf("http") == -1) {
                stopSelf();
            } else {
                // Takes the text after the last slash, or the whole URL if there is none; for
                // example ".../files/game.apk" gives "game.apk", which is then encoded and later
                // given an extra ".apk" suffix.
                int start = downloadUrl.lastIndexOf("/") == -1 ? 0 : downloadUrl.lastIndexOf("/") + 1;
                apkName = NameEncoder.encode(downloadUrl.substring(start));
                startDownload();
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks for the file in a "download" folder on external storage when it is available,
     * otherwise in the app's internal files directory.
     */
    private void startDownload() {
        String path = "";
        if (StorageUtil.isExternalStorageAvailable()) {
            path = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator + apkName + ".apk";
        } else {
            path = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator + apkName + ".apk";
        }
        File file = new File(path);
        if (!file.exists()) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle("apk download success");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setMimeType("application/vnd.android.package-archive");
            // The download is written under the same name to the public Downloads directory;
            // downloadId keeps the queue ID returned by enqueue.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName + ".apk");
            downloadId = downloadManager.enqueue(request);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required to start an activity from a service context; the read grant
            // lets the installer open the file through the ShareFileProvider content URI.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(ShareFileProvider.uriFor(this, file), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }
}
