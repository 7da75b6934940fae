/*
 * Sends debug, info and error messages to the Android log under one shared tag.
 */
package com.cyvatix.sdk.inner.utils;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("6kwSDK", msg);
    }

    public static void info(String msg) {
        Log.i("6kwSDK", msg);
    }

    public static void error(String errorMsg) {
        Log.e("6kwSDK", errorMsg);
    }
}
