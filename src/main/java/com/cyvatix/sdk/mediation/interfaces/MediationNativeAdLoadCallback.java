package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationNativeAd;

/**
 * The mediation native ad load callback.
 */
public interface MediationNativeAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationNativeAd mediationAd);
}
