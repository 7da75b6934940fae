package com.cyvatix.sdk.mediation.interfaces;

/**
 * The interaction callback of the mediation ad.
 */
public interface MediationAdInteractionCallback {

    /**
     * Call when the ad was opened.
     */
    void onAdOpened();

    /**
     * Call when the ad was closed.
     */
    void onAdClosed();

    /**
     * Call when the ad was clicked.
     */
    void onAdClicked();
}
