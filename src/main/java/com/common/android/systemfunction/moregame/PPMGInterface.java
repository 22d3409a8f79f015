package com.common.android.systemfunction.moregame;

/**
 * Contract for one more-game provider: setup with a PPMGDelegate, showing and hiding the button
 * and page, and pause/resume; MGType codes select a provider in PPMoreGameCenetr.
 */
public interface PPMGInterface {
    interface MGType {
        int kPOKIPOKY = 0x0DF0;
        int kLIBII = 0x0DF1;
    }
    interface ShownType {
        int kNORMAL = 0x0DF0;
        int kDIALOG = 0x0DF1;
        int kSTORE = 0x0DF2;
    }

	void setup(PPMGDelegate delegate);
	void showMoreGameButton();
	void hideMoreGameButton();
	void showMoreGame(int type);
	void hideMoreGame();
	void onResume();
	void onPause();
}
