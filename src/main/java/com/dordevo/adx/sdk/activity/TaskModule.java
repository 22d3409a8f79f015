/*
 * Exposes single-task actions as static methods that take the hosting WebActivity and a string
 * argument and forward them to it.
 */
package com.dordevo.adx.sdk.activity;

import com.dordevo.adx.sdk.utils.jsbridge.JsModule;

public class TaskModule implements JsModule{

    @Override
    public String getModuleName() {
        return "task";
    }

    public static String getTaskData(WebActivity activity,String param){
        return activity.getTaskData().toString();
    }

    /**
     * The position indexes the offer list from getOfferDatas, not the single ad that getTaskData
     * returns.
     */
    public static void gotoMarket(WebActivity activity,String param){
        activity.gotoMarketByOffer(Integer.parseInt(param));
    }

    public static void exit(WebActivity activity,String param){
        activity.finish();
    }
}
