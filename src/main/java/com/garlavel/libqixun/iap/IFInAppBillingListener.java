/*
 * Two callbacks for the result of a purchase, success or failure, with no details attached.
 */
package com.garlavel.libqixun.iap;

public interface IFInAppBillingListener {
	void onPurChaseSuccessed();
	void onPurChaseFailed();
}
