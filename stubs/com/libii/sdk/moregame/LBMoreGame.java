// Stand-in for the Libii more-game SDK: its entry point.
package com.libii.sdk.moregame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import lb.moregame.LBMoreGameDialog;

/**
 * Puts a hidden "More games" button into the given layout at init; the button and
 * showMoreGameDialog open LBMoreGameDialog. There is no game list to fetch, so updateData and the
 * lifecycle calls do nothing.
 */
public class LBMoreGame {
    private static Activity activity;
    private static Button button;
    private static LBMoreGameDialog dialog;

    public static void init(Activity host, ViewGroup layout, String appId, Platform platform, String channel) {
        activity = host;
        button = new Button(host);
        button.setText("More games");
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreGameDialog();
            }
        });
        layout.addView(button);
    }

    public static void showMoreGameButton() {
        button.setVisibility(View.VISIBLE);
    }

    public static void hideMoreGameButton() {
        button.setVisibility(View.GONE);
    }

    public static void showMoreGameDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LBMoreGameDialog(activity);
            dialog.show();
        }
    }

    public static void hideMoreGameDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void updateData() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * The store the game is published in.
     */
    public enum Platform {
        GOOGLE_PLAY
    }
}
