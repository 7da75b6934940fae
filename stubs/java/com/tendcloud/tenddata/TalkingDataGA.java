/**
 * Stand-in for TalkingData's TalkingDataGA (not TalkingData's own code): init logs the app id and
 * channel it is given; getDeviceId gives this device's id, a random one made on first use and
 * kept in the app's SharedPreferences (in memory only when init has not been called).
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {

    private static final String TAG = "TalkingDataGA";
    private static final String PREFS = "talkingdata_stand_in";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static Context appContext;
    private static String deviceId;

    private TalkingDataGA() {
    }

    public static synchronized void init(Context context, String appId, String channelId) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
    }

    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        SharedPreferences prefs = appContext == null ? null
                : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String kept = prefs == null ? null : prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(kept)) {
            kept = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_DEVICE_ID, kept).commit();
            }
        }
        deviceId = kept;
        return deviceId;
    }
}
