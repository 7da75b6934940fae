/*
 * Native ad result: a loaded View, or a failure code and message.
 */
package com.cyvatix.sdk.inner.callback;

import android.view.View;

public interface HgNativeAdCallback {

    void onAdFailedToLoad(int code, String msg);

    void onAdLoaded(View view);
}
