/*
 * Exposes more-apps wall actions as static methods that take the hosting WebActivity and a string
 * argument and forward the call to that activity.
 */
package com.dordevo.adx.sdk.activity;

import com.dordevo.adx.sdk.utils.jsbridge.JsModule;

public class MoreModule implements JsModule{

    @Override
    public String getModuleName() {
        return "more";
    }

    public static String getMoreDatas(WebActivity activity,String param){
        return activity.getMoreDatas().toString();
    }

    /**
     * param must be a decimal list position, since a non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static void gotoMarket(WebActivity activity,String param){
        activity.gotoMarketByMore(Integer.parseInt(param));
    }

    public static void exit(WebActivity activity,String param){
        activity.finish();
    }
}
