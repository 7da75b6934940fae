package com.cyvatix.sdk.mediation.interfaces;

/**
 * The mediation ad interaction callback for interstitial.
 */
public interface MediationInterstitialAdInteractionCallback extends MediationAdInteractionCallback{
}
