package com.dordevo.adx.sdk;

/**
 * Listener notified when the icon has been clicked
 */
public interface IconClickListener {

    /**
     * Passed to SDKAgent.showIcon. IFMoreGame passes null instead of a listener.
     */
    public void iconClick();
}
