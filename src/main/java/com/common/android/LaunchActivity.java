/*
 * Base Cocos2d-x activity that records whether this is the first launch, initializes
 * IFLibsLauncher and registers itself as the ad listener in onCreate. It then announces each
 * lifecycle step by broadcasting one shared action, with a "life_circle" extra naming the step.
 * Subclasses must supply getDebugMode and may override the ad callbacks, which do nothing here.
 */
package com.common.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.garlavel.libqixun.IFLibsLauncher;
import com.garlavel.libqixun.ads.IFAdsManager;
import com.garlavel.libqixun.listener.IFAdsListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class LaunchActivity extends Cocos2dxActivity implements
        IFAdsListener{

    public static final String TAG = "LaunchActivity";

	/**
	 * Used both as the SharedPreferences file name and as the boolean key inside that file.
	 */
	protected static final String FIRST_INSTALL_LAUNCH = "is_first_install_launch";
	/**
	 * True only for the first onCreate after install or after app data is cleared.
	 */
	protected boolean isFirstTimeLaunch;
	protected SharedPreferences sharedPre;
    protected int platformCode;
    abstract public boolean getDebugMode();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPre=getSharedPreferences(FIRST_INSTALL_LAUNCH, Context.MODE_PRIVATE);
        // The flag is read before it is cleared, so the default true applies when the key is
        // absent. On the first launch it reads true and writes false, and every later launch reads
        // false.
        isFirstTimeLaunch=sharedPre.getBoolean(FIRST_INSTALL_LAUNCH, true);
        if(isFirstTimeLaunch)
        	sharedPre.edit().putBoolean(FIRST_INSTALL_LAUNCH, false).commit();
        IFLibsLauncher.initialize(this);
        // Registered after the libraries are initialized; ad events then reach the callbacks
        // below, which are empty unless a subclass overrides them.
        IFAdsManager.getInstance().setListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners register for this action and read the step name from the "life_circle" extra;
        // every lifecycle broadcast below reuses the same action.
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onStart");
        sendBroadcast(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onResume");
        sendBroadcast(intent);
    }
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "garlaVelLog---> onPause--------------------------->1");
    	Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onPause");
        sendBroadcast(intent);
    }
    protected void onStop() {
        super.onStop();
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onStop");
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Only broadcasts the event; super.onBackPressed is not called, so pressing back does not
        // finish the activity from this method.
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onBackPressed");
        sendBroadcast(intent);
    }

    /**
     * Forwards the result as a broadcast to this app only, with the original Intent in "data", which
     * may be null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onActivityResult");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("data", data);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("com.garlaVel.broadcast.life_cricle");
        intent.putExtra("life_circle", "onDestroy");
        sendBroadcast(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ad callbacks from IFAdsListener are all no-ops here, so a subclass overrides only the ones
     * it needs.
     */
    @Override
    public void onAdsLoaded(int adType){

    }

    @Override
    public void onAdsClicked(int adType){

    }

    @Override
    public void onAdsFailed(int adType, String errorCode){

    }

    @Override
    public void onAdsExpanded(int adType){

    }

    @Override
    public void onAdsCollapsed(int adType){

    }

    @Override
    public void onAdsRewarded(String rewardName, int rewardAmount, boolean isComplete){

    }
}
