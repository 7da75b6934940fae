/*
 * Holds per-session SDK state as public mutable fields that other classes read and write directly,
 * such as app credentials, token, login info and pay parameters.
 */
package com.cyvatix.sdk.inner.base;

import com.cyvatix.sdk.inner.utils.DeviceInfo;

import java.util.ArrayList;

public class SdkSession {
    public String channel;
    public String gameVersion;
    public String appId = "";
    public String appKey = "";
    public PayParam payParam;
    public boolean tipEnabled = true;
    public String token = "";
    public LoginInfo loginInfo = null;
    /**
     * PayDialog.queryOrder runs only while this is true, and clears it once a non-empty query
     * response arrives.
     */
    public boolean queryPending;

    {
        DeviceInfo.getDeviceModel();
        DeviceInfo.getManufacturer();
        new ArrayList<>();
    }
}
