/*
 * Broadcast receiver that hands every intent it receives, together with its context, straight to
 * MonitorHandler.handle, with no filtering of its own.
 */
package com.dordevo.adx.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.core.MonitorHandler;

public class MonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MonitorHandler.handle(context, intent);
    }
}
