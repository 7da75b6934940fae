package com.cyvatix.sdk.mediation.interfaces;

/**
 * The mediation ad interaction callback for rewarded video.
 */
public interface MediationRewardedVideoAdInteractionCallback extends MediationAdInteractionCallback {

    /**
     * Call when the user has earned a reward.
     */
    void onRewarded();

    /**
     * Call when the ad was failed to show.
     * @param error The error message.
     */
    void onError(String error);
}
