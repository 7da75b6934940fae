/*
 * Static string and boolean preferences stored under one file name, with booleans saved as their
 * text form.
 */
package com.cyvatix.sdk.inner.utils;

/**
 * The SDK's own preferences, kept through PrefsStore in the file of the activity the SDK was
 * initialised with. A missing string reads as "" and a missing flag as false.
 */
public class PrefsUtils {

    private static final String FILE_NAME = "cyvatix_sdk";

    /**
     * A new PrefsStore is built on every call from ActivityHolder's current activity; nothing is
     * cached here.
     */
    private static PrefsStore store() {
        return new PrefsStore(ActivityHolder.getActivity(), FILE_NAME);
    }

    public static String getString(String key) {
        return store().getString(key, "");
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static boolean getBoolean(String key) {
        // parseBoolean ignores case, and any other text, including the "" of a missing key, gives
        // false.
        return Boolean.parseBoolean(getString(key));
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }
}
