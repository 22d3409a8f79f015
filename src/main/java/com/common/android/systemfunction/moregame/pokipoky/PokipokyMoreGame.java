/*
 * Opens a separate more-games activity for the normal show type and reports an analytics event
 * when a listener has been set; the button, hide and lifecycle methods do nothing.
 */
package com.common.android.systemfunction.moregame.pokipoky;

import android.content.Context;
import android.content.Intent;

import com.common.android.systemfunction.listener.AnalyticsListener;
import com.common.android.systemfunction.moregame.PPMGDelegate;
import com.common.android.systemfunction.moregame.PPMGInterface;

public class PokipokyMoreGame implements PPMGInterface {
	
	private Context context;
	private AnalyticsListener analyticsListener;

	@Override
	public void setup(PPMGDelegate delegate) {
		// Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK, which
		// the launch in showMoreGame adds.
		context = delegate.getActivity().getApplicationContext();
	}

	@Override
	public void showMoreGameButton() {
		
	}

	@Override
	public void hideMoreGameButton() {
		
	}

	@Override
	public void showMoreGame(int showType) 
	{
		// Only type kNORMAL is handled; other values neither start an activity nor report analytics.
		switch (showType) 
		{
			case PPMGInterface.ShownType.kNORMAL: 
			{
	            //launch more games 
	            Intent intent = new Intent(context, MoreGamesActivityForJNI.class);           
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	
	            //report analytics event
	            if (analyticsListener !=null){
	            	analyticsListener.onAnalytics("CrossPromotion", "moregame", null,-1L);
	            }
	            
				break;
			}
		}
	}

	@Override
	public void hideMoreGame() 
	{
		
	}

	@Override
	public void onPause() 
	{
		
	}

	@Override
	public void onResume() 
	{
		
	}
	
	/**
	 * May be set before or after setup; showMoreGame reads it at call time, so events are skipped
	 * while it is null.
	 */
	public void setAnalyticsListener(AnalyticsListener analyticsListener)
	{
		this.analyticsListener = analyticsListener;
	}

}
