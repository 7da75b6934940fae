/*
 * Initializes the Mintegral SDK from a server bundle that must carry both appId and appKey. It
 * builds the SDK's configuration map from the two values and runs init with the application
 * context. The outcome goes to the callback, and any exception thrown by init becomes a failure.
 */
package com.cyvatix.sdk.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class HgMintegralAdapter extends MediationAdapter {

    @Override
    public void initialize(Context context, Bundle serverParameters, MediationInitializationCallback callback) {
        if (serverParameters == null) {
            // A null bundle is swapped for an empty one, so it fails on the missing appId below
            // instead of throwing.
            serverParameters = new Bundle();
        }
        String appId = serverParameters.getString("appId");
        String appKey = serverParameters.getString("appKey");
        // appId is checked before appKey, so only the first missing value is reported.
        if (TextUtils.isEmpty(appId)) {
            callback.onFailure("Mintegral appId is empty");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            callback.onFailure("Mingegral appKey is empty");
            return;
        }
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> configMap = sdk.getMTGConfigurationMap(appId, appKey);
        try {
            // The application context is passed so the SDK does not hold an Activity. onSuccess
            // sits inside the try, so it is reached only when init does not throw.
            sdk.init(configMap, context.getApplicationContext());
            callback.onSuccess(this);
        } catch (Exception e) {
            callback.onFailure("MintegralAds init failed");
        }
    }
}
