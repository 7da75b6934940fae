package com.cyvatix.sdk.mediation.interfaces;

/**
 * The mediation ad callback.
 */
public interface MediationAdCallback {
    /**
     * Call when the adapter failed to load the mediation ad.
     * @param errorCode The error code.
     */
    void onAdFailedToLoad(int errorCode);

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
