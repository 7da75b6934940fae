package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TT ad SDK's TTAdSdk (not the SDK's own code): init records and logs the
 * configuration it is given and succeeds; getAdManager gives a manager whose TTAdNative loads
 * plain ads.
 */
public final class TTAdSdk {

    private static final String TAG = "TTAdSdk";
    private static final TTAdManager MANAGER = new TTAdManager();

    private static Context sContext;
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    /**
     * Only the context and config are stored and the config is logged; none of the SDK's own setup
     * happens, so init always succeeds.
     */
    public static void init(Context context, TTAdConfig config) {
        sContext = context;
        sConfig = config;
        Log.i(TAG, "init " + config);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
