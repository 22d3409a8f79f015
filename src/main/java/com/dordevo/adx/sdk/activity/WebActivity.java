/*
 * Hosts a WebView that shows either an external ad URL or a local HTML wall, "more" or "offer",
 * from the SDK web directory. Page scripts call into the app through prompt(), and only pages
 * under that directory reach JSBridge, which calls the registered modules. The data getters build
 * JSON for the pages and cache the ad lists in fields. The goto methods then take positions in
 * those cached lists, so a page must fetch its data before it acts on an item. onResume reloads
 * the wall page and clears the selected detail ad.
 */
package com.dordevo.adx.sdk.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordevo.adx.sdk.model.SelfAdData;
import com.dordevo.adx.sdk.utils.jsbridge.JSBridge;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.core.AdClickHandler;
import ads.core.AdConfig;
import ads.core.AdDataManager;
import ads.core.AdJsonConverter;
import ads.core.AdLog;
import ads.core.AdManager;
import ads.core.AdStatReporter;
import ads.core.DeviceInfo;
import ads.core.FileNameHelper;
import ads.core.GlobalAdConfig;
import ads.core.ResourceHelper;
import ads.core.StringCipher;
import ads.core.WeightedPicker;

public class WebActivity extends Activity {

    private WebView webView;
    private String adUrl;
    private String adType;

    /**
     * Ad chosen by gotoTaskDetial, then read by getTaskDetailData and gotoFollow, and set back to
     * null in onResume.
     */
    private SelfAdData detailAd;

    /**
     * Raw lists that stay null until the page requests data, so the goto methods do nothing before
     * then.
     */
    private List offerList;
    private List moreList;

    /**
     * Intent extra keys: AD_URL selects an external page, while AD_TYPE and AD_TASK_TYPE pick the
     * local wall and its offer filter.
     */
    public static final String AD_TYPE = "ad_type";
    public static final String AD_URL = "ad_url";

    public static final String AD_TASK_TYPE = "ad_task_type";

    /**
     * String resource names for the install button label; getMoreDatas picks one at random on each
     * call.
     */
    String[] buttonLabelKeys = new String[]{"dordevo_play_now","dordevo_start_now"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getLayoutId("dordevo_web_activity"));

        webView = findViewById(ResourceHelper.getId("webView"));
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required because the local pages talk to the app only through the prompt
        // bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            // page scripts call into the app through prompt(), dispatched by JSBridge
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts from non-local pages get default handling, so loaded external URLs
                // cannot reach the bridge.
                if (!isLocalPage(url)) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                // The string from the bridge becomes the value that prompt() returns in the page.
                result.confirm(JSBridge.callJsPrompt(WebActivity.this, view, message));
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, including moves between local pages, so each page gets
                // the bridge script.
                JSBridge.injectJs(view);
            }
        });

        adUrl = getIntent().getStringExtra(AD_URL);

        // With AD_URL set, no module is registered and adType stays null, so onResume loads
        // nothing over the URL.
        if (!TextUtils.isEmpty(adUrl)) {
            webView.loadUrl(adUrl);

        } else {
            adType = getIntent().getStringExtra(AD_TYPE);
            if (TextUtils.isEmpty(adType)) {
                adType = "offer";
            }

            // Modules are registered here, and the wall page is loaded only later in onResume, so
            // registration comes first. The offer protocol registers TaskModule as well as
            // OfferModule.
            switch (adType) {
                case "more":
                    AdStatReporter.getInstance().report(null, AdManager.TYPE_MORE, "show", null);

                    JSBridge.getConfig().setProtocol("MoreBridge").registerModule(MoreModule.class);

                    break;
                case "offer":
                    AdStatReporter.getInstance().report(null, AdManager.TYPE_OFFER, "show", null);

                    JSBridge.getConfig().setProtocol("OfferBridge").registerModule(OfferModule.class)
                            .registerModule(TaskModule.class);
                    break;
                // An unknown type reports nothing and registers no module, and onResume then loads
                // no page either.
                default:
                    break;
            }
        }
    }

    public JSONObject getOfferDatas() {
        // Defaults to 0 when the extra is absent.
        int taskType = getIntent().getIntExtra(AD_TASK_TYPE,0);

        // Replaced on every call, so page positions always refer to the most recent list.
        offerList = AdDataManager.getInstance().getOfferList(taskType);

        String tipOffer = getString(ResourceHelper.getStringId("dordevo_offer_tip"));
        String tipFree = getString(ResourceHelper.getStringId("dordevo_offer_tip_free"));
        String tipEarn = getString(ResourceHelper.getStringId("dordevo_offer_tip_earn"));
        String tipComplete = getString(ResourceHelper.getStringId("dordevo_offer_complete_action"));
        String offerTipTitle = getString(ResourceHelper.getStringId("dordevo_offer_tip_title"));
        String offerStart = getString(ResourceHelper.getStringId("dordevo_offer_start"));
        int installTemplate = AdConfig.getInstance().getTemplate("install");
        int followTemplate = AdConfig.getInstance().getTemplate("follow");

        JSONObject data = new JSONObject();

        try {
            // The title is sent only when coins are hidden.
            if (!GlobalAdConfig.showCoins) {
                data.putOpt("offerTipTitle", offerTipTitle);
            }
            data.putOpt("offerCoins", AdManager.offerCoins);
            data.putOpt("offerTip", tipOffer);
            data.putOpt("offerTipFree", tipFree);
            data.putOpt("offerTipEarn", tipEarn);
            data.putOpt("offerTipComplete", tipComplete);
            data.putOpt("model", DeviceInfo.getModel());
            data.putOpt("osv", "Android " + DeviceInfo.getOsVersion());
            data.putOpt("lang", AdManager.getAppEnv().getLanguage());
            data.putOpt("reg", StringCipher.getRegion());
            data.putOpt("dpi", DeviceInfo.getDpi(AdManager.getAppEnv().getContext()));
            data.putOpt("host", AdManager.getAppEnv().getHost());
            data.putOpt("utype", AdManager.getAppEnv().getUserType());
            data.putOpt("template_install", installTemplate);
            data.putOpt("template_follow", followTemplate);

            JSONArray jsonarr = new JSONArray();
            // Unchecked cast, so an element that is not a SelfAdData throws ClassCastException.
            for (SelfAdData ad : (List<SelfAdData>) offerList) {
                JSONObject item = new JSONObject(AdJsonConverter.toJson(ad));
                // An item whose extra fields fail is still appended, with only the fields put
                // before the failure.
                try {
                    if (AdManager.getInstance().isIconCached(ad.iconurl)) {
                        // Takes the part after the last slash. For "a/b/c.png" index is 4 and
                        // iconName is "c.png"; with no slash the whole URL is used.
                        int index = ad.iconurl.lastIndexOf("/") == -1 ? 0 : ad.iconurl.lastIndexOf("/") + 1;
                        String iconName = ad.iconurl.substring(index);
                        // A cached icon is served from local storage as a file URL, using
                        // FileNameHelper's name for the last path segment.
                        item.putOpt("icon", "file://" + AdManager.iconDir + FileNameHelper.getFileName(iconName));
                    } else {
                        item.putOpt("icon", ad.iconurl);
                    }

                    // "coins" holds the ad's coin value when coins are shown, or else the start
                    // label.
                    if (GlobalAdConfig.showCoins) {
                        item.putOpt("coins", ad.coins);
                        item.putOpt("exchange", GlobalAdConfig.exchange);
                    } else {
                        item.putOpt("coins", offerStart);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonarr.put(item);
            }
            data.putOpt("list", jsonarr);

        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            AdLog.error(e);
        }
        return data;
    }

    public JSONObject getMoreDatas() {
        moreList = AdDataManager.getInstance().getMoreList();

        String classicTitle = getString(ResourceHelper.getStringId("dordevo_more_classic_apps"));
        // nextInt(2) yields 0 or 1, one index for each of the two keys.
        String buttonLabel = getString(ResourceHelper.getStringId(buttonLabelKeys[(new Random()).nextInt(2)]));
        String tipFree = getString(ResourceHelper.getStringId("dordevo_offer_tip_free"));

        JSONObject data = new JSONObject();

        WeightedPicker morePicker = AdConfig.getInstance().getPicker("more");

        String moreTitle = classicTitle;
        // A non-empty tag2 on the "more" picker replaces the default title.
        if (morePicker != null && !TextUtils.isEmpty(morePicker.tag2)) {
            moreTitle = morePicker.tag2;
        }

        try {
            data.putOpt("moreTitle", moreTitle);
            data.putOpt("installTitle", buttonLabel);
            data.putOpt("moreTipFree", tipFree);

            JSONArray jsonarr = new JSONArray();

            for (SelfAdData ad : (List<SelfAdData>) moreList) {
                JSONObject item = new JSONObject(AdJsonConverter.toJson(ad));
                try {
                    if (AdManager.getInstance().isIconCached(ad.iconurl)) {
                        int index = ad.iconurl.lastIndexOf("/") == -1 ? 0 : ad.iconurl.lastIndexOf("/") + 1;
                        String iconName = ad.iconurl.substring(index);
                        item.putOpt("icon", "file://" + AdManager.iconDir + FileNameHelper.getFileName(iconName));
                    } else {
                        item.putOpt("icon", ad.iconurl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonarr.put(item);
            }

            data.putOpt("list", jsonarr);

        } catch (JSONException e) {
            AdLog.error(e);
        }
        return data;
    }

    public void gotoMarketByOffer(int pos) {
        // Does nothing before getOfferDatas has run or for a position at or past the end; for
        // example, with size 3, pos 3 is ignored.
        if (offerList == null || offerList.size() <= pos) {
            return;
        }

        SelfAdData ad = (SelfAdData) offerList.get(pos);
        // res is set before the ad object is passed to the report and click handler calls.
        ad.res = ad.icon;

        AdStatReporter.getInstance().report(null, AdManager.TYPE_OFFER, "click", ad);

        // A tasktype other than "install" or "follow" is reported as a click but opens nothing.
        if ("install".equals(ad.tasktype)) {
            AdLog.debug("offer gotoMarket install");

            AdClickHandler.openMarket(this, ad, AdManager.TYPE_OFFER);
        } else if ("follow".equals(ad.tasktype)) {
            // The follow is recorded before the follow target opens.
            AdDataManager.getInstance().recordFollow(ad);
            AdClickHandler.openFollow(this, ad, ad.coins);
        }
    }

    public void gotoMarketByMore(int pos) {
        if (moreList == null || moreList.size() <= pos) {
            return;
        }

        SelfAdData ad = (SelfAdData) moreList.get(pos);
        ad.res = ad.icon;

        AdStatReporter.getInstance().report(null, AdManager.TYPE_MORE, "click", ad);

        AdClickHandler.openMarket(this, ad, AdManager.TYPE_MORE);
    }

    public void gotoTaskDetial(int pos) {
        if (offerList == null || offerList.size() <= pos) {
            return;
        }

        // Stores the list's own element, so offerList.remove(detailAd) in gotoFollow can find it.
        detailAd = (SelfAdData) offerList.get(pos);
        detailAd.res = detailAd.icon;

        AdStatReporter.getInstance().report(null, AdManager.TYPE_OFFER, "show", detailAd);

        // The detail page then gets its content through getTaskDetailData.
        webView.loadUrl(buildFileUrl("taskdetail.htm"));
    }

    public void gotoOffer() {
        // offerList is left unchanged here and is refetched when the wall page calls getOfferDatas
        // again.
        webView.loadUrl(buildFileUrl("offerwall.htm"));
    }

    public JSONObject getTaskDetailData() {
        JSONObject data = new JSONObject();

        try {
            // With no ad selected, an empty object is returned.
            if (detailAd != null) {
                String tipEarn = getString(ResourceHelper.getStringId("dordevo_offer_tip_earn"));
                String offerNext = getString(ResourceHelper.getStringId("dordevo_offer_next"));

                // When coins are hidden, offerCoins is an empty string and the tip becomes the
                // "next" label.
                if (GlobalAdConfig.showCoins) {
                    data.putOpt("offerCoins", AdManager.offerCoins);
                    data.putOpt("offerTipEarn", tipEarn);
                } else {
                    data.putOpt("offerCoins","");
                    data.putOpt("offerTipEarn", offerNext);
                }

                if (AdManager.getInstance().isIconCached(detailAd.iconurl)) {
                    int index = detailAd.iconurl.lastIndexOf("/") == -1 ? 0 : detailAd.iconurl.lastIndexOf("/") + 1;
                    String iconName = detailAd.iconurl.substring(index);
                    data.putOpt("icon", "file://" + AdManager.iconDir + FileNameHelper.getFileName(iconName));
                } else {
                    data.putOpt("icon", detailAd.iconurl);
                }

                // Each offer_ field wins only when non-empty; for example, an empty offer_title
                // falls back to title.
                if (!TextUtils.isEmpty(detailAd.offer_ldesc)) {
                    data.putOpt("ldesc", detailAd.offer_ldesc);
                } else {
                    data.putOpt("ldesc", detailAd.ldesc);
                }

                if (!TextUtils.isEmpty(detailAd.offer_sdesc)) {
                    data.putOpt("sdesc", detailAd.offer_sdesc);
                } else {
                    data.putOpt("sdesc", detailAd.sdesc);
                }

                if (!TextUtils.isEmpty(detailAd.offer_title)) {
                    data.putOpt("title", detailAd.offer_title);
                } else {
                    data.putOpt("title", detailAd.title);
                }
            }
        } catch (JSONException e) {
            AdLog.error(e);
        }
        return data;
    }

    public void gotoFollow() {
        if (detailAd == null){
            return;
        }

        detailAd.res = detailAd.icon;

        AdStatReporter.getInstance().report(null, AdManager.TYPE_OFFER, "click", detailAd);

        // Removing shifts later positions down by one, so after index 2 is removed the old index 3
        // becomes 2, and page positions are stale until getOfferDatas rebuilds the list.
        if (offerList != null && offerList.size() > 0){
            offerList.remove(detailAd);
        }

        if ("install".equals(detailAd.tasktype)) {
            AdClickHandler.openMarket(this, detailAd, AdManager.TYPE_OFFER);
        } else if ("follow".equals(detailAd.tasktype)) {
            AdDataManager.getInstance().recordFollow(detailAd);
            AdClickHandler.openFollow(this, detailAd, detailAd.coins);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and again when the user returns, so the wall reloads and any detail
        // view is left.
        if ( adType != null) {
            switch (adType) {
                case "more":
                    webView.loadUrl(buildFileUrl("morewall.htm"));
                    break;
                case "offer":
                    webView.loadUrl(buildFileUrl("offerwall.htm"));
                    break;
                default:
                    break;
            }

            // Cleared whenever adType is set, even for unknown types, so a follow needs a fresh
            // gotoTaskDetial.
            detailAd = null;
        }
    }

    public JSONObject getTaskData(){
        // Uses the single task ad from AdDataManager rather than detailAd, but fills the same
        // fields as getTaskDetailData.
        SelfAdData ad = AdDataManager.getInstance().getTaskAd();
        JSONObject data = new JSONObject();
        try {
            if (ad != null) {
                String tipEarn = getString(ResourceHelper.getStringId("dordevo_offer_tip_earn"));
                String offerNext = getString(ResourceHelper.getStringId("dordevo_offer_next"));

                if (GlobalAdConfig.showCoins) {
                    data.putOpt("offerCoins", AdManager.offerCoins);
                    data.putOpt("offerTipEarn", tipEarn);
                } else {
                    data.putOpt("offerCoins","");
                    data.putOpt("offerTipEarn", offerNext);
                }

                if (AdManager.getInstance().isIconCached(ad.iconurl)) {
                    int index = ad.iconurl.lastIndexOf("/") == -1 ? 0 : ad.iconurl.lastIndexOf("/") + 1;
                    String iconName = ad.iconurl.substring(index);
                    data.putOpt("icon", "file://" + AdManager.iconDir + FileNameHelper.getFileName(iconName));
                } else {
                    data.putOpt("icon", ad.iconurl);
                }

                if (!TextUtils.isEmpty(ad.offer_ldesc)) {
                    data.putOpt("ldesc", ad.offer_ldesc);
                } else {
                    data.putOpt("ldesc", ad.ldesc);
                }

                if (!TextUtils.isEmpty(ad.offer_sdesc)) {
                    data.putOpt("sdesc", ad.offer_sdesc);
                } else {
                    data.putOpt("sdesc", ad.sdesc);
                }

                if (!TextUtils.isEmpty(ad.offer_title)) {
                    data.putOpt("title", ad.offer_title);
                } else {
                    data.putOpt("title", ad.title);
                }
            }
        } catch (JSONException e) {
            AdLog.error(e);
        }
        return data;
    }

    private String buildFileUrl(String file){
        return "file:///" + AdManager.webDir + File.separator + file;
    }

    /**
     * Uses canonical paths so that ".." segments and symlinks are resolved before the prefix
     * check.
     */
    private boolean isLocalPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // webDir is taken as relative to the root, and String.valueOf turns a null value into
            // "null".
            String base = new File(File.separator, String.valueOf(AdManager.webDir)).getCanonicalPath();
            String page = new File(uri.getPath()).getCanonicalPath();
            // The trailing separator stops a sibling folder from matching; with base "/web",
            // "/web2/a.htm" fails the "/web/" prefix.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return page.startsWith(prefix);
        } catch (IOException e) {
            // If a path cannot be resolved, the page is treated as not local.
            return false;
        }
    }
}
