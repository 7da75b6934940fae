/*
 * Splash ad lifecycle events: load, open, click, close, and load failure with code.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgSplashAdCallback {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String msg);

    void onAdLoaded();

    void onAdOpened();
}
