package com.cyvatix.sdk.mediation.interfaces;

import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;

/**
 * The mediation rewarded video load callback.
 */
public interface MediationRewardedVideoAdLoadCallback extends MediationAdLoadCallback {
    /**
     * Call when the adapter successfully loaded the mediation ad.
     * @param mediationAd The mediation ad instance.
     */
    void onAdLoaded(MediationRewardedVideoAd mediationAd);
}
