/*
 * Initializes the GDT SDK for the mediation layer from server parameters and reports the outcome
 * through the initialization callback.
 */
package com.cyvatix.sdk.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationAdapter;
import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class HgGDTAdapter extends MediationAdapter {
    @Override
    public void initialize(Context context, Bundle serverParameters, MediationInitializationCallback initializationCallback) {
        // A null bundle becomes an empty one, so appId reads as null and the call ends in the
        // empty-appId failure instead of a NullPointerException.
        if (serverParameters == null) serverParameters = new Bundle();

        final String appId = serverParameters.getString("appId");
        final int channelId = serverParameters.getInt("channelId", 999);
        if(TextUtils.isEmpty(appId)) {
            initializationCallback.onFailure("GDT ads init failed, appId is empty");
            return;
        }
        try {
            // The channel is set before initWith, and onSuccess runs only after both calls return;
            // an exception from either step is reported as a generic failure.
            GlobalSetting.setChannel(channelId);
            GDTADManager.getInstance().initWith(context.getApplicationContext(), appId);
            initializationCallback.onSuccess(HgGDTAdapter.this);
        }catch (Exception e) {
            initializationCallback.onFailure("GDT ads init failed");
        }
    }
}
