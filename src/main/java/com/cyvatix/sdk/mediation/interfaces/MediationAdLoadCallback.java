package com.cyvatix.sdk.mediation.interfaces;

/**
 * The mediation ad load callback.
 */
public interface MediationAdLoadCallback {
    /**
     * Call when the adapter failed to load the mediation ad.
     * @param errorCode The error code.
     * @param message The error message.
     */
    void onAdFailedToLoad(int errorCode, String message);
}
