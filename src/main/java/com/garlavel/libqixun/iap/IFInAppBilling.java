/*
 * Singleton bridge between native code and Google Play billing. The constructor calls nativeInit
 * and records whether native callbacks may be used. initIAP registers the public key from the
 * manifest metadata and a comma-joined list of product IDs with the billing utility, and purchase
 * starts a purchase flow for one SKU. Success and failure reach native code only when
 * nativePrepared is true.
 */
package com.garlavel.libqixun.iap;

import android.app.Activity;

import com.common.util.GooglePlayBillingUtil;
import com.garlavel.libqixun.util.IFUtil;

public class IFInAppBilling {
	public native boolean nativeInit();
	public native void nativePuerchaseSuccessed(String sku);
	public native void nativePuerchaseFailed();
	
	public static final String GP_PUBLIC_KEY = "gp_public_key";
	public Activity context = null;
	/**
	 * Set once from the result of nativeInit; every native callback checks it first, so none is
	 * called when native setup returned false.
	 */
	public boolean nativePrepared = false;
	public static IFInAppBilling mInstance = null;
	
	public IFInAppBilling(){
		nativePrepared = nativeInit();
	}
	public static IFInAppBilling getInstance(){
		if(mInstance == null) mInstance = new IFInAppBilling();
		return mInstance;
	}
	
	public void initIAP(Activity context){
		
		GooglePlayBillingUtil.getInstance().init(context, IFUtil.getMetaData(context, GP_PUBLIC_KEY), (
				"com.dordevo.flowerprincess.coin4400,"+
				"com.dordevo.flowerprincess.coin2000,"+
				"com.dordevo.flowerprincess.coin1400,"+
				"com.dordevo.flowerprincess.coin850,"+
				"com.dordevo.flowerprincess.coin300,"+
				"com.dordevo.flowerprincess.package1"), new GooglePlayBillingUtil.PurchaseFinishedListener() {
			
			@Override
			public void paySuccess(String sku) {
				//notify c++
				if(nativePrepared) nativePuerchaseSuccessed(sku);
			}
		});
	}
	
	public void purchase(String sku){
		GooglePlayBillingUtil.getInstance().callLaunchPurchaseFlow(sku);
	}
	
	public void onPurchaseFailed(){
		if(nativePrepared) nativePuerchaseFailed();
	}
	
	public void onPurchasedSuccessed(String purchaseJson){
		if(nativePrepared) nativePuerchaseSuccessed(purchaseJson);
	}

}
