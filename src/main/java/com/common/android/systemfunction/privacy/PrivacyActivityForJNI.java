package com.common.android.systemfunction.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.garlavel.libqixun.util.IFUtil;

/**
 * The privacy policy page, full screen in a WebView. Its address is the manifest meta-data
 * "privacy_url" (about:blank without it); Back closes it.
 */
public class PrivacyActivityForJNI extends Activity {

    public static final String URL_KEY = "privacy_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JavaScript stays off, the WebView default.
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = IFUtil.getMetaData(this, URL_KEY);
        webView.loadUrl(url != null ? url : "about:blank");
    }
}
