package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationSplashAd;

/**
 * The mediation splash ad load callback.
 */
public interface MediationSplashAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationSplashAd mediationAd);
}
