package ads.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling for the close text. Unlike the image, states 1 and 2 claim the down, and state 3
 * lets it through.
 */
class NativeCloseTouchListener implements View.OnTouchListener {
    final FacebookNativeInterstitial owner;

    NativeCloseTouchListener(FacebookNativeInterstitial facebookNativeInterstitial) {
        this.owner = facebookNativeInterstitial;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Defaults to false, so any actionState outside 1 to 3 lets the touch go through.
            boolean consumed = false;
            switch (owner.actionState) {
                case 1: {
                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=close");
                    consumed = true;
                    break;
                }
                case 2: {

                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=none");
                    consumed = true;
                    break;
                }
                case 3: {
                    owner.actionState = 1;
                    AdLog.log("fbnative", AdManager.interstitialLogTag, "click close , state=action");
                    break;
                }
            }
            return consumed;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Same close rule as the close button: only state 1 closes now, other states fall
                // back to 1.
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
