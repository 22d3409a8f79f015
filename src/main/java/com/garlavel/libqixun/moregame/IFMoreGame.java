/*
 * Singleton that forwards more-games and icon requests to SDKAgent using the activity stored by
 * iniMoreSdk. The other methods use that stored activity, so iniMoreSdk has to run first.
 */
package com.garlavel.libqixun.moregame;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.dordevo.adx.sdk.SDKAgent;

public class IFMoreGame {
	public native boolean nativeInit();
	
	private static IFMoreGame mInstance = null;
	protected Activity context = null;
	
	protected IFMoreGame(){
		nativeInit();
	}
	
	public static IFMoreGame getInstance(){
		if(mInstance == null) mInstance = new IFMoreGame();
		return mInstance;
	}
	
	
	public void iniMoreSdk(Activity context){
		this.context = context;
	}
	
	public void showMoreGame(){
		SDKAgent.showMore(context);
	}
	
	/**
	 * Width and height are given in dp and scaled by screen density. x and y are positions on a
	 * 640x960 design layout scaled to the real screen; for example x 320 on a 1080-pixel-wide
	 * screen gives 0.5 × 1080 = 540. pixelX and pixelY are passed as showIcon's marginLeft and
	 * marginBottom.
	 */
	public void showMoreIcon(int width,int height,int x,int y){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;
		int pixelWidth = (int)(width * density);
		int pixelHeight = (int)(height * density);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float scaleX = x / 640f;
		float scaleY = y / 960f;
		int pixelX = (int)(widthPixels*scaleX);
		int pixelY = (int)(heightPixels*scaleY);
		SDKAgent.showIcon(context, pixelWidth, pixelHeight, pixelX, pixelY, null);
	}
	
	public void hideMoreIcon(){
		SDKAgent.hideIcon(context);
	}
}
