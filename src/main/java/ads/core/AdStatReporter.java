package ads.core;

import android.net.Uri;

import com.dordevo.adx.sdk.model.SelfAdData;

import java.io.IOException;

/**
 * Sends each ad event to the ad server's report address, and counts shows for CtrlChecker.
 */
public class AdStatReporter implements ResponseCallback {
    private static final AdStatReporter instance = new AdStatReporter();

    public static AdStatReporter getInstance() {
        return instance;
    }

    public void report(String page, String type, String event, SelfAdData ad) {
        // The show is counted locally before the request, so daily limits hold even when the
        // report never reaches the server.
        if ("show".equals(event)) {
            CtrlChecker.countShow(type, page);
        }
        Uri.Builder url = Uri.parse(AdManager.getInstance().serverUrl + "/report").buildUpon()
                .appendQueryParameter("pkg", AdManager.getInstance().getContext().getPackageName())
                .appendQueryParameter("type", type)
                .appendQueryParameter("event", event);
        // Page and ad are optional; a null leaves the parameter out of the URL rather than sending
        // an empty one.
        if (page != null) {
            url.appendQueryParameter("page", page);
        }
        if (ad != null && ad.pkg != null) {
            url.appendQueryParameter("ad", ad.pkg);
        }
        // Runs asynchronously; a failure is only logged and never retried.
        new Request(url.build().toString()).enqueue(this);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        AdLog.log("report failed: " + request.url, e);
    }

    @Override
    public void onResponse(Response response) {
    }
}
