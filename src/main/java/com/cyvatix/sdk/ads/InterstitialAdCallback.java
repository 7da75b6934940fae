/*
 * Interstitial callback that adds a load-complete notice to the shared mediation callbacks.
 */
package com.cyvatix.sdk.ads;

import com.cyvatix.sdk.mediation.interfaces.MediationAdCallback;

public interface InterstitialAdCallback extends MediationAdCallback {
    /**
     * onAdLoaded 插屏广告加载完成后回调
     */
    void onAdLoaded();
}
