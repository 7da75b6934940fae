package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;

/**
 * The mediation full screen video load callback.
 */
public interface MediationFullScreenVideoAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationFullScreenVideoAd mediationAd);
}
