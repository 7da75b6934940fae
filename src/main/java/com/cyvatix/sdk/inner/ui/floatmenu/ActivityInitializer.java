/*
 * Makes the given activity full-screen with no title bar.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the float menu's activity. It must run before the activity's content exists, so
 * MenuActivity calls it first in onCreate.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        // Android throws if a window feature is requested after content has been added, which is
        // why this must run before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
