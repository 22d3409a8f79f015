/*
 * Lazily created singleton that hands out one cached SocialNetwork per type code, building each
 * one on first request with the Context given to init. init should run before the first network is
 * built, because each network keeps the Context it was created with; init also calls the native
 * nativeInit. shareWithImage always goes through the native network.
 */
package com.common.android.social_network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SocialNetworkCenter {

    protected Context mContext;
    protected Map<Integer, SocialNetwork> networkMap = new HashMap<Integer, SocialNetwork>();

    protected static SocialNetworkCenter mInstance = null;

    protected SocialNetworkCenter() {
    }

    public static SocialNetworkCenter getInstance() {
        if (mInstance == null) {
            mInstance = new SocialNetworkCenter();
        }

        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        nativeInit();
    }

    /**
     * FACEBOOK and NATIVE are created and cached on first use. Any other code, INSTAGRAM included,
     * returns null and caches nothing.
     */
    public SocialNetwork getNetWork(int type) {
        SocialNetwork network = networkMap.get(type);

        if (network == null) {
            switch (type) {
                case SocialNetwork.FACEBOOK:
                    network = new FaceBookNetwork(mContext);
                    networkMap.put(SocialNetwork.FACEBOOK,network);
                    break;
                case SocialNetwork.NATIVE:
                    network = new NativeNetwork(mContext);
                    networkMap.put(SocialNetwork.NATIVE, network);
                    break;
                default:
                    break;
            }
        }
        return network;
    }

    /**
     * Uses the same cache entry as getNetWork(NATIVE), so both methods return the same instance.
     */
    public SocialNetwork getNativeNetWork() {
        SocialNetwork network = networkMap.get(SocialNetwork.NATIVE);
        if (network == null) {
            network = new NativeNetwork(mContext);
            networkMap.put(SocialNetwork.NATIVE, network);
        }
        return network;
    }

    public native void nativeInit();

    public void shareWithImage(String imgPath) {
        getNativeNetWork().shareWithImage(imgPath);
    }
}
