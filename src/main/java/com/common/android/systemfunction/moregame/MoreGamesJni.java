/*
 * Singleton bridge that forwards more-game button and page requests, keyed by a platform code, to
 * the PPMoreGameCenetr singleton. setup must be called first: it builds the instance once and runs
 * the native nativeInit. Later setup calls are ignored and keep the first Context.
 */
package com.common.android.systemfunction.moregame;

import android.content.Context;
import android.util.Log;

import com.common.android.systemfunction.listener.AnalyticsListener;

public class MoreGamesJni {
    public static final String EVENT_MOREGAME = "more_game_served";
	private static final String TAG = "MoreGamesJni";
	private Context mContext;
	private AnalyticsListener analyticsListener;
	
	private static MoreGamesJni mInstance = null;
	
	public static void setup(Context context) {
		if (mInstance == null) {
			mInstance = new MoreGamesJni(context);
		}
	}
	
	public static MoreGamesJni getInstance() {
		if (mInstance == null) {
			// This only logs; the method still returns null here, so callers must not assume an
			// instance exists.
			Log.i(TAG, "more game JNI instance has not initialized, please call MoreGamesJni.setup(context) at first");
		}
		return mInstance;
	}
	private MoreGamesJni(Context context) {
		mContext = context;
		nativeInit();
	}
	public void setAnalyticsLitener(AnalyticsListener listener){
		analyticsListener = listener;
	}
	/**
	 * platformCode is matched against PPMGInterface.MGType by PPMoreGameCenetr; unknown codes are
	 * silently ignored.
	 */
	public void showMoreGameButton(int platformCode) {
		PPMoreGameCenetr.getInstance().showMoreGameButton(platformCode);
	}
	
	public void hideMoreGameButton(int platformCode) {
		PPMoreGameCenetr.getInstance().hideMoreGameButton(platformCode);
	}
	
	public void showMoreGame(int platformCode, int showType) {
		PPMoreGameCenetr.getInstance().showMoreGame(platformCode, showType);
	}
	
	public void hideMoreGame() {
		PPMoreGameCenetr.getInstance().hideMoreGame();
	}
	
	public native void nativeInit();
}
