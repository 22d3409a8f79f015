/*
 * Abstract base for share targets. It keeps the Context passed at construction and declares
 * text-and-link sharing and image sharing. Its integer type codes let SocialNetworkCenter pick an
 * implementation.
 */
package com.common.android.social_network;

import android.content.Context;

abstract public class SocialNetwork {
    public static final int FACEBOOK = 0x0DF0;
    public static final int INSTAGRAM = 0x0DF1;
    public static final int NATIVE = 0x0DF2;

    protected Context mContext;

    protected SocialNetwork(Context context) {
        mContext = context;
    }

    abstract public void share(String title, String description, String link, String picture);

    abstract public void shareWithImage(String imgPath);
}
