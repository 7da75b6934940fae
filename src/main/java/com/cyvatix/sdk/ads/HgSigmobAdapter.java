/*
 * Starts the Sigmob SDK from the app id and app key in the adapter bundle and reports the outcome
 * through the mediation callback. It fails for a missing id or key, or when startup returns false,
 * and passes this adapter to onSuccess otherwise.
 */
package com.cyvatix.sdk.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

/**
 * Sigmob适配器
 */
public class HgSigmobAdapter extends MediationAdapter {

    @Override
    public void initialize(Context context, Bundle adapterParameters, MediationInitializationCallback callback) {

        if (adapterParameters == null) {
            // A null bundle becomes empty, so it ends in the missing appId failure rather than an
            // exception.
            adapterParameters = new Bundle();
        }
        String appId = adapterParameters.getString("appId");
        String appKey = adapterParameters.getString("appKey");

        // appId is checked first, so when both values are missing only the appId message is
        // reported.
        if (TextUtils.isEmpty(appId)) {
            callback.onFailure("Sigmod appId is null.");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            callback.onFailure("Sigmod appKey is null.");
            return;
        }
        boolean started = WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey));
        if (started) {
            callback.onSuccess(this);
        } else {
            callback.onFailure("Sigmod init failed.");
        }

    }

}
