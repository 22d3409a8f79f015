/*
 * Supplies the host activity, application ID, platform, channel and root layout that each
 * more-game provider receives in setup.
 */
package com.common.android.systemfunction.moregame;

import android.widget.FrameLayout;

import com.common.android.LaunchActivity;
import com.libii.sdk.moregame.LBMoreGame;

public interface PPMGDelegate {
    LaunchActivity getActivity();
	String getApplicationID();
	LBMoreGame.Platform getPlatform();
	String getChannel();
	FrameLayout getRootLayout();
}
