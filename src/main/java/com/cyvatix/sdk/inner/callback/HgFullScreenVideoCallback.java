/*
 * Full-screen video ad events, with separate load-failure and error callbacks taking codes.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgFullScreenVideoCallback {

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String msg);

    void onAdOpened();

    void onError(int code, String msg);
}
