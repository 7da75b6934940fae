/*
 * Initializes the Kuaishou SDK from the server bundle. appId is required, appName defaults to
 * empty, debug defaults to false, and notifications are always enabled; the result is reported to
 * the callback synchronously.
 */
package com.cyvatix.sdk.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;

public class HgKSAdapter extends MediationAdapter {

    @Override
    public void initialize(Context context, Bundle serverParameters, MediationInitializationCallback callback) {
        String appId = serverParameters.getString("appId");
        String appName = serverParameters.getString("appName", "");
        boolean debug = serverParameters.getBoolean("debug", false);
        if (TextUtils.isEmpty(appId)) {
            // A missing or empty appId fails before KsAdSDK.init is reached.
            callback.onFailure("ksAd appId is null");
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .showNotification(true)
                .debug(debug)
                .build());
        // Success is reported as soon as init returns, with no further check of the SDK's state.
        callback.onSuccess(this);
    }
}
