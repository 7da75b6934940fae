/*
 * Keeps one Activity in a static field so any code can later fetch the last one set.
 */
package com.cyvatix.sdk.inner.utils;

import android.app.Activity;

public class ActivityHolder {

    private static Activity activity;

    public static void setActivity(Activity sActivity) {
        activity = sActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
