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
	
	public void showMoreIcon(int width,int height,int x,int y){
		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		float ratio = dis.density;
		int r_width = (int)(width * ratio);
		int r_height = (int)(height * ratio);
		int widthPixels = dis.widthPixels;
		int heightPixels = dis.heightPixels;
		float ratiox = x / 640f;
		float ratioy = y / 960f;
		int r_x = (int)(widthPixels*ratiox);
		int r_y = (int)(heightPixels*ratioy);
		SDKAgent.showIcon(context, r_width, r_height, r_x, r_y, null);
	}
	
	public void hideMoreIcon(){
		SDKAgent.hideIcon(context);
	}
}
