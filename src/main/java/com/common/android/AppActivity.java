package com.common.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.common.android.social_network.SocialNetworkCenter;
import com.common.android.systemfunction.moregame.PPMGDelegate;
import com.common.android.systemfunction.moregame.PPMoreGameCenetr;
import com.common.android.systemfunction.privacy.PrivacyJni;
import com.libii.sdk.moregame.LBMoreGame;

/**
 * The game's launcher activity: starts the ad library through LaunchActivity and sets up the
 * more-games center, the privacy page and sharing.
 */
public class AppActivity extends LaunchActivity implements PPMGDelegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so LaunchActivity's setup is done before the centers below take this
        // activity.
        super.onCreate(savedInstanceState);
        PPMoreGameCenetr.getInstance().setup(this);
        PrivacyJni.setup(this);
        SocialNetworkCenter.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After super, so the more-games center resumes only once the activity has.
        PPMoreGameCenetr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PPMoreGameCenetr.getInstance().onPause();
    }

    @Override
    public boolean getDebugMode() {
        return false;
    }

    @Override
    public LaunchActivity getActivity() {
        return this;
    }

    @Override
    public String getApplicationID() {
        // The app's own package serves as its id.
        return getPackageName();
    }

    @Override
    public LBMoreGame.Platform getPlatform() {
        return LBMoreGame.Platform.GOOGLE_PLAY;
    }

    @Override
    public String getChannel() {
        return "google";
    }

    @Override
    public FrameLayout getRootLayout() {
        return rootLayout;
    }
}
