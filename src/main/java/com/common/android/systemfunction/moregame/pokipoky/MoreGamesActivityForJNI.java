package com.common.android.systemfunction.moregame.pokipoky;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.common.android.systemfunction.moregame.JSCallJavaInterface;
import com.garlavel.libqixun.util.IFUtil;

/**
 * The more-games page, full screen in a WebView. Its address is the manifest meta-data
 * "more_games_url" (about:blank without it); the page closes this screen with
 * {@code JSCallJava.callExit()}.
 */
public class MoreGamesActivityForJNI extends Activity {

    public static final String URL_KEY = "more_games_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Needed for the page to call JSCallJava.callExit.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls this name. Renaming it here stops the page from closing the screen.
        webView.addJavascriptInterface(new JSCallJavaInterface(this), "JSCallJava");
        setContentView(webView);
        String url = IFUtil.getMetaData(this, URL_KEY);
        // Without the meta-data the screen stays blank, and only Back leaves it.
        webView.loadUrl(url != null ? url : "about:blank");
    }
}
