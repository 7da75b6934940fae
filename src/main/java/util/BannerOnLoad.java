/*
 * Callback load invokes with a newly cached non-null banner view and its activity.
 */
package util;

import android.app.Activity;
import android.view.View;

interface BannerOnLoad {
    void hand(View v, Activity activity);
}
