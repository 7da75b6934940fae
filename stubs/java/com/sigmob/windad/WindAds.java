/**
 * Stand-in for the Sigmob SDK's WindAds (not the SDK's own code): startWithOptions records and logs
 * the options and succeeds when the app id and key are both non-empty.
 */
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WindAds {

    private static final String TAG = "WindAds";

    private static WindAds sInstance;

    private Context context;
    private WindAdOptions options;

    private WindAds() {
    }

    public static synchronized WindAds sharedAds() {
        if (sInstance == null) {
            sInstance = new WindAds();
        }
        return sInstance;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.context = context;
        this.options = options;
        boolean started = options != null && !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey);
        Log.i(TAG, "startWithOptions appId=" + (options == null ? null : options.appId)
                + ", appKey=" + (options == null ? null : options.appKey) + ", started=" + started);
        return started;
    }
}
