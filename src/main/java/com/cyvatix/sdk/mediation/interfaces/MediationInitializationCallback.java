package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationAdapter;

/**
 * The callback for mediation adapter initialization.
 */
public interface MediationInitializationCallback {
    /**
     * Call when the mediation adapter was initialized successfully.
     * @param mediationAdapter The instance of mediation adapter.
     */
    void onSuccess(MediationAdapter mediationAdapter);

    /**
     * Call when the mediation adapter was failed to initialize.
     * @param errorMessage The error message.
     */
    void onFailure(String errorMessage);
}
