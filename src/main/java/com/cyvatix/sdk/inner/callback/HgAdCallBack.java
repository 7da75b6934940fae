/*
 * Reports an ad operation's outcome: onSuccess, or onFailed with code and message.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgAdCallBack {
    void onSuccess();

    void onFailed(int code, String msg);
}
