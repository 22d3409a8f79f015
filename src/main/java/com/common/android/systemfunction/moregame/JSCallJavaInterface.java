/*
 * Object exposed to a WebView's JavaScript; its callExit finishes the hosting screen. The Context
 * given must be an Activity, or callExit throws ClassCastException.
 */
package com.common.android.systemfunction.moregame;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class JSCallJavaInterface {
	private Context context;
	public JSCallJavaInterface(Context context) {
		this.context = context;
	}
	@JavascriptInterface
	public void callExit() {
	    ((Activity)context).finish();
	}
}
