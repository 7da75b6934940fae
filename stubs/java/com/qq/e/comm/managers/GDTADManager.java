package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/** Stand-in for the GDT ad SDK's GDTADManager (not the SDK's own code): initWith records and logs the app id and succeeds. */
public final class GDTADManager {

    private static final String TAG = "GDTADManager";
    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context context;
    private String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true with no check of the context or app id, and starts nothing, unlike the
     * SDK's initWith, which initializes the SDK.
     */
    public boolean initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        Log.i(TAG, "initWith appId=" + appId);
        return true;
    }
}
