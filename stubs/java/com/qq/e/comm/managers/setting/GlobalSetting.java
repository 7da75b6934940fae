package com.qq.e.comm.managers.setting;

import android.util.Log;

/** Stand-in for the GDT ad SDK's GlobalSetting (not the SDK's own code): records and logs the channel. */
public final class GlobalSetting {

    private static final String TAG = "GlobalSetting";

    private static int sChannel;

    private GlobalSetting() {
    }

    public static void setChannel(int channel) {
        sChannel = channel;
        Log.i(TAG, "setChannel " + channel);
    }
}
