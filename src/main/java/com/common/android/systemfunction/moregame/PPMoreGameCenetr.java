/*
 * Singleton that owns one instance each of the libii and pokipoky more-game providers and routes
 * requests to them by MGType code. setup passes the delegate to both providers and sets up
 * MoreGamesJni with the application context, so it should run before any show call. showMoreGame
 * remembers the provider it used, so hideMoreGame can close it without a code.
 */
package com.common.android.systemfunction.moregame;

import android.content.Context;

import com.common.android.systemfunction.moregame.libii.LibiiMoreGame;
import com.common.android.systemfunction.moregame.pokipoky.PokipokyMoreGame;

public class PPMoreGameCenetr{
    private static PPMoreGameCenetr moreGameCenetr;
    private PPMoreGameCenetr() {}
    static public synchronized PPMoreGameCenetr getInstance() {
        if(moreGameCenetr == null) {
            moreGameCenetr = new PPMoreGameCenetr();
        }
        return moreGameCenetr;
    }
    /**
     * Set only by showMoreGame and cleared by hideMoreGame; null means no page is open through
     * this class.
     */
    private PPMGInterface currentMoreGame = null;
    private PPMGInterface libii = new LibiiMoreGame();
    private PPMGInterface pokipoky = new PokipokyMoreGame();
    private String appID;
    private Context context;
    
    public void setup(PPMGDelegate delegate) {
		context = delegate.getActivity().getApplicationContext();
		appID = delegate.getApplicationID();
        // MoreGamesJni.setup ignores later calls, so a second setup here keeps the first context
        // for the JNI bridge.
        MoreGamesJni.setup(delegate.getActivity().getApplicationContext());
        libii.setup(delegate);
        pokipoky.setup(delegate);
    }
    public void showMoreGameButton(int platformCode){
    	 PPMGInterface moreGame = getMoreGameByType(platformCode);
       	 if(moreGame != null){
       		 moreGame.showMoreGameButton();
       	 }
    }
    public void hideMoreGameButton(int platformCode){
   	 PPMGInterface moreGame = getMoreGameByType(platformCode);
   	 if(moreGame != null){
   		 moreGame.hideMoreGameButton();
   	 }
    }
    
    /**
     * An unknown platformCode shows nothing and leaves currentMoreGame unchanged.
     */
    public void showMoreGame(int platformCode, int type){
      	 PPMGInterface moreGame = getMoreGameByType(platformCode);
      	 if(moreGame != null){
      		 currentMoreGame = moreGame;
      		 moreGame.showMoreGame(type);
      	 }
     }
    /**
     * Hides only the provider shown last; calling it twice, or before any show, does nothing.
     */
    public void hideMoreGame(){
    	 if(currentMoreGame != null){
    		 currentMoreGame.hideMoreGame();
    		 currentMoreGame = null;
    	 }
    }
    public void onPause() {
		if (libii != null) {
			libii.onPause();
		}
		if (pokipoky != null) {
			pokipoky.onPause();
		}
	}
    public void onResume() {
    	if (libii != null) {
			libii.onResume();
		}
		if (pokipoky != null) {
			pokipoky.onResume();
		}
	}
    /**
     * For example, kLIBII returns the libii field. Codes other than the two MGType values return
     * null, which every caller treats as a no-op.
     */
    public PPMGInterface getMoreGameByType(int code) {
    	PPMGInterface moreGame = null;
    	switch (code) {
		case PPMGInterface.MGType.kPOKIPOKY:	
			moreGame = pokipoky;
			break;
		case PPMGInterface.MGType.kLIBII:
			moreGame = libii;
			break;
		default:
			break;
		}
    	return moreGame;
    }
    
    
}
