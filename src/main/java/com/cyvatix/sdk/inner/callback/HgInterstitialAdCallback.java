/*
 * Interstitial ad lifecycle events: click, open, close, and load failure with code.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgInterstitialAdCallback {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String msg);

    void onAdOpened();
}
