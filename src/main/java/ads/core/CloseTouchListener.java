package ads.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling for the close image. Returning true on down claims the gesture, so the click does
 * not reach the ad; the close itself happens on up.
 */
class CloseTouchListener implements View.OnTouchListener {
    final FacebookNativeInterstitial owner;

    CloseTouchListener(FacebookNativeInterstitial facebookNativeInterstitial) {
        this.owner = facebookNativeInterstitial;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean consumed = true;
            switch (owner.actionState) {
                case 1: {
                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=close");
                    break;
                }
                case 2: {

                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=none");
                    break;
                }
                case 3: {
                    owner.actionState = 1;
                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=action");
                    // Gives up this gesture so the tap goes through as a normal view touch; the
                    // state is already reset, so the next tap closes.
                    consumed = false;
                    break;
                }
            }
            return consumed;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Closes only in state 1. Any other state is reset to 1 so the next tap closes.
                if (owner.actionState == 1) {
                    owner.onClose();
                } else {
                    owner.actionState = 1;
                }
            }
        }
        // 执行正常触摸事件
        return false;
    }
}
