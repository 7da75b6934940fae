/*
 * Banner ad events; onAdLoaded hands over the View to place on screen.
 */
package com.cyvatix.sdk.inner.callback;

import android.view.View;

public interface HgBannerAdCallback {
    void onAdClosed();

    void onAdFailedToLoad(int code, String msg);

    void onAdLoaded(View view);
}
