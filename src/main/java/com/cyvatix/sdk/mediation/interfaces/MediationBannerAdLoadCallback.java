package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationBannerAd;

/**
 * The mediation banner ad load callback.
 */
public interface MediationBannerAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationBannerAd mediationAd);
}
