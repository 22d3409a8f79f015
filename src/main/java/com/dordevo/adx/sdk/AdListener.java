package com.dordevo.adx.sdk;

import com.dordevo.adx.sdk.model.AdBase;

/**
 * Listener to track if ads have been user clicked and their impression recorded
 */
public interface AdListener {

    /**
     * Invoked when ad has been clicked by user
     */
    void adClicked(AdBase adModel);

    /**
     * Invoked when ad's impression has been recorded
     */
    void adShown(AdBase adModel);

    /**
     * Will be invoked when no ad is found with the given parameters
     */
    void noAdFound(AdBase adModel);

    /**
     * Invoked with the ad model whose reward applies.
     */
    void rewarded(AdBase adModel);

    /**
     * Invoked when the ad has been closed
     */
    void adClosed(AdBase adModel);

    /**
     * Invoked when the ad has loaded; it receives the same ad model as the other callbacks.
     */
    void adLoadSucceeded(AdBase adModel);
}
