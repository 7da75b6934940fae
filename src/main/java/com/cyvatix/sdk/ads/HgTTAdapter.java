/*
 * Initializes the TT ad SDK from the adapter bundle's app id, app name, debug and multi-process
 * values. It reports success once init returns, and failure when the app id is empty or init
 * throws.
 */
package com.cyvatix.sdk.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;

/**
 * 今日头条适配器
 */
public class HgTTAdapter extends MediationAdapter {

    private static final String PARAM_MULTI_PROCESS = "multiProcess";

    @Override
    public void initialize(
        Context context,
        Bundle ext,
        MediationInitializationCallback callback
    ) {

        // 今日头条初始化
        String appId = ext.getString("appId");
        // ext must be non-null because it is read directly; appName defaults to an empty string
        // and debug to false.
        String appName = ext.getString("appName", "");
        boolean debug = ext.getBoolean("debug", false);

        // 是否为多进程，默认为false
        boolean multiProcess = ext.getBoolean(PARAM_MULTI_PROCESS, false);
        // An empty app id fails before any SDK call is made.
        if (TextUtils.isEmpty(appId)) {
            callback.onFailure("appId is empty");
            return;
        }
        try {
            TTAdSdk.init(
                context,
                new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(debug)
                    .directDownloadNetworkType(
                        4,
                        3
                    )
                    .supportMultiProcess(multiProcess)
                    .build()
            );
            // Reached only if init returns without throwing; any exception skips this, goes to
            // onFailure and prints the stack trace.
            callback.onSuccess(this);
        } catch (Exception e) {
            callback.onFailure("ttAds init failed");
            e.printStackTrace();
        }
    }
}
