/*
 * Process-wide static flag that starts false and that any class may read or set.
 */
package com.cyvatix.sdk.inner.pay;

/**
 * Switch that SdkManager.onPayResult turns off once an H5 payment has its result.
 */
public class ImageCache {

    public static boolean enabled = false;
}
