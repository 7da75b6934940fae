package com.cyvatix.sdk.mediation.interfaces;

/**
 * The mediation ad interaction callback for full screen video.
 */
public interface MediationFullScreenVideoAdInteractionCallback extends MediationAdInteractionCallback {
    /**
     * Call when the ad was failed to show.
     * @param error The error message.
     */
    void onError(String error);
}
