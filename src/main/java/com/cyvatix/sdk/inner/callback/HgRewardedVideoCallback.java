/*
 * Rewarded video ad events, adding onAdRewarded to click, open, close and failures.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgRewardedVideoCallback {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String msg);

    void onAdOpened();

    void onAdRewarded();

    void onError(int code, String msg);
}
