/*
 * Facebook entry of the SocialNetwork family; both share methods have empty bodies, so calls
 * through it have no effect.
 */
package com.common.android.social_network;

import android.content.Context;

public class FaceBookNetwork extends SocialNetwork {

    public FaceBookNetwork(Context context) {
        super(context);
    }

    // from SocialNetwork
    public void share(String title, String description, String link, String pictureURL) {
    }

    @Override
    public void shareWithImage(String imgPath) {

    }
}
