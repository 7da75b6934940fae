package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationInterstitialAd;

/**
 * The mediation interstitial ad load callback.
 */
public interface MediationInterstitialAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationInterstitialAd mediationAd);
}
