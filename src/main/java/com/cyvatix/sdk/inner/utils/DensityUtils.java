/*
 * Small layout helpers: converting dp to pixels and building FrameLayout parameters.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.widget.FrameLayout;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 13 dp at density 1.5 gives 20.
     */
    public static int dp2px(float dp, Context context) {
        // The int cast truncates, so adding 0.5 first rounds positive results half up.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        // Width and height are pixels, or the MATCH_PARENT and WRAP_CONTENT constants.
        return new FrameLayout.LayoutParams(width, height);
    }
}
