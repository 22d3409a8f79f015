/*
 * Exposes offer wall actions as static methods that take the hosting WebActivity and a string
 * argument, forwarding them to that activity: list and detail data, opening an offer, and moving
 * between the wall and the detail page.
 */
package com.dordevo.adx.sdk.activity;

import com.dordevo.adx.sdk.utils.jsbridge.JsModule;

public class OfferModule implements JsModule{

    @Override
    public String getModuleName() {
        return "offer";
    }

    public static String getOfferDatas(WebActivity activity,String param){
        return activity.getOfferDatas().toString();
    }

    public static void gotoMarket(WebActivity activity,String param){
        activity.gotoMarketByOffer(Integer.parseInt(param));
    }

    /**
     * The position indexes the list from the latest getOfferDatas call, and the chosen ad is what
     * getTaskDetailData and gotoFollow later use.
     */
    public static void gotoTaskDetial(WebActivity activity,String param){
        activity.gotoTaskDetial(Integer.parseInt(param));
    }

    public static String getTaskDetailData(WebActivity activity,String param){
        return activity.getTaskDetailData().toString();
    }

    /**
     * param is ignored because the ad acted on is the one stored by gotoTaskDetial.
     */
    public static void gotoFollow(WebActivity activity,String param){
        activity.gotoFollow();
    }

    public static void gotoOffer(WebActivity activity,String param){
        activity.gotoOffer();
    }

    public static void exit(WebActivity activity,String param){
        activity.finish();
    }
}
