package com.dordevo.adx.sdk.utils.jsbridge;

/**
 * A group of page-callable methods: each public static method(Activity, String param), returning
 * a String for the page or nothing.
 */
public interface JsModule {
    /** The name pages use for this module in their messages. */
    String getModuleName();
}
