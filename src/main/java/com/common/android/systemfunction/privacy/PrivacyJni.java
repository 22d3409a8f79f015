/*
 * Lazily created singleton that runs a native initialisation once and opens a privacy activity,
 * reporting an analytics event on each show when a listener is set.
 */
package com.common.android.systemfunction.privacy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.android.systemfunction.listener.AnalyticsListener;

public class PrivacyJni {
	private static final String	TAG = "PrivacyJni";
	
	private static PrivacyJni	mInstance = null;
	
	private Context				mContext  = null;
	private AnalyticsListener   analyticsListener;

	public static void setup(Context context) {
		
		// Only the first call creates the instance; later calls, even with another context, are
		// ignored.
		if (mInstance == null) {			
			mInstance = new PrivacyJni(context);
		}
	}
	
	public static PrivacyJni getInstance() {
		
		if (mInstance == null) {
			
			Log.i(TAG, "more game JNI instance has not initialized, please call PrivacyJni.setup(context) at first");
		}
		
		return mInstance;
	}
	
	private PrivacyJni(Context context) {
		
		mContext = context;
		
		// nativeInit is a JNI method, so its native library must already be loaded or this throws
		// UnsatisfiedLinkError.
		nativeInit();
	}
	
	public void show() {
		Intent intent = new Intent(mContext, PrivacyActivityForJNI.class);           
        mContext.startActivity(intent);

        //report analytics event
        if (analyticsListener !=null){
        	analyticsListener.onAnalytics("CrossPromotion", "moregame", null,-1L);
        }
		
	}
	
	public void setAnalyticsLitener(AnalyticsListener listener)
	{
		analyticsListener = listener;
	}

		
	public native void nativeInit();

}
