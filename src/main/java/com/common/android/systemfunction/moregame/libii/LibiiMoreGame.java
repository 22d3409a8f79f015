/*
 * Adapts the more-games SDK to PPMGInterface. The first setup adds a full-screen overlay layout to
 * the delegate's root view, initialises the SDK with it and the delegate's identifiers, and
 * registers for dialog events. Button calls are posted to the UI thread, while dialog calls run on
 * the caller's thread. Pause and resume forward to the SDK.
 */
package com.common.android.systemfunction.moregame.libii;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.common.android.LaunchActivity;
import com.common.android.systemfunction.moregame.PPMGDelegate;
import com.common.android.systemfunction.moregame.PPMGInterface;
import com.libii.sdk.moregame.LBMoreGame;

import lb.moregame.LBMoreGameDialog;
import lb.moregame.Utils;

public class LibiiMoreGame implements PPMGInterface, LBMoreGameDialog.LBMoreGameDialogEvent {

	/**
	 * Static, so this one-time setup guard is shared by every instance in the process.
	 */
	public static boolean firstSetUp = true;
	
	private LaunchActivity activity = null;
	private long appPauseTime;
	
	@Override
	public synchronized void setup(PPMGDelegate delegate) {
		
		if (firstSetUp) {
			
			firstSetUp = false;
			
			// The activity is stored only here, so the button methods depend on this first setup
			// having run.
			activity = delegate.getActivity();
			AbsoluteLayout absLayout = new AbsoluteLayout(delegate.getActivity());
			absLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			delegate.getRootLayout().addView(absLayout);

			LBMoreGame.init(delegate.getActivity(), absLayout, 
					delegate.getApplicationID(), delegate.getPlatform(), delegate.getChannel());
			
			LBMoreGameDialog.addMoreGameEventCallback(this);
			
			Utils.setLogDebugEnabled(true);
		}
	}
	
	@Override
	public void showMoreGameButton() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LBMoreGame.showMoreGameButton();
			}
			
		});	
	}
	
	@Override
	public void hideMoreGameButton() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LBMoreGame.hideMoreGameButton();
			}
			
		});
	}
	
	@Override
	public void showMoreGame(int showType) {
		// kNORMAL, kDIALOG and kSTORE all open the same dialog; any other value does nothing.
		switch (showType) {
			case PPMGInterface.ShownType.kNORMAL: {
				LBMoreGame.showMoreGameDialog();
				break;
			}
			case PPMGInterface.ShownType.kDIALOG: {
				LBMoreGame.showMoreGameDialog();
				break;
			}
			case PPMGInterface.ShownType.kSTORE: {
				LBMoreGame.showMoreGameDialog();
				break;
			}
		}
	}
	
	@Override
	public void hideMoreGame() {
		LBMoreGame.hideMoreGameDialog();
	}

	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onClose() {
		
	}
	
	@Override
	public void onPause() {
		LBMoreGame.onPause();
		
		// Recorded for onResume; before the first pause it stays 0, so the first resume always
		// counts as a long absence.
		appPauseTime = System.currentTimeMillis();
	}
	

	@Override
	public void onResume() {
		// refresh data if the app was in the background for more than 30 seconds
		if ((System.currentTimeMillis() - appPauseTime) > 30*1000) {
			// For example, paused at 10000 ms and resumed at 41000 ms gives 31000 > 30000, so data
			// is refreshed; exactly 30000 ms does not.
			LBMoreGame.updateData();
		}
		
		LBMoreGame.onResume();
	}

}
