/*
 * Callback loadNativeAd invokes with a newly cached non-null native view and its activity.
 */
package util;

import android.app.Activity;
import android.view.View;

interface NativeOnLoad {
    void hand(View v, Activity activity);
}
