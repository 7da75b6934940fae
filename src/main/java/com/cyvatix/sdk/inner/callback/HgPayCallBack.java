/*
 * Payment result; PayDialog passes the session order id on success, -1 on cancel, -2 on query
 * failure.
 */
package com.cyvatix.sdk.inner.callback;

public interface HgPayCallBack {
    void onSuccess(String orderId);

    void onFailed(int code, String msg);
}
