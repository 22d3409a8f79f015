/*
 * Runs once, after the delay that InterstitialDialog.showAd posts, to reveal one close button and
 * hide the other. With a visible triangle image the left button shows. With no weighted config, as
 * on the home position, the left button also shows. Otherwise closeSide 1 shows left and any other
 * value shows right.
 */
package ads.core;

import android.view.View;

class InterstitialCloseTask implements Runnable {
    final InterstitialDialog dialog;

    InterstitialCloseTask(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.interstitialConfig != null) {
            // 当三角按钮显示时，只显示左边的关闭按钮
            if (dialog.triangleImage != null && dialog.triangleImage.getVisibility() == View.VISIBLE) {
                //show left, hide right
                dialog.leftCloseButton.setVisibility(View.VISIBLE);
                dialog.rightCloseButton.setVisibility(View.GONE);
            } else {
                // showAd sets closeSide from the picker's sortOrder before it posts this task.
                if(dialog.closeSide == 1) {
                    dialog.leftCloseButton.setVisibility(View.VISIBLE);
                    dialog.rightCloseButton.setVisibility(View.GONE);
                } else {
                    dialog.leftCloseButton.setVisibility(View.GONE);
                    dialog.rightCloseButton.setVisibility(View.VISIBLE);
                }
            }
        } else {

            //如果没有权重配置, show left close
            dialog.leftCloseButton.setVisibility(View.VISIBLE);
            dialog.rightCloseButton.setVisibility(View.GONE);
        }
    }
}
