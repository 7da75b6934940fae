/*
 * Exposes one lazily created instance of the SdkEntry subclass; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.cyvatix.sdk;

import com.cyvatix.sdk.channel.SdkEntry;

public class CyvaTixChannelSDK extends SdkEntry {

    private static CyvaTixChannelSDK sInstance;

    private CyvaTixChannelSDK() {
        super();
    }

    public static CyvaTixChannelSDK getInstance() {
        if (sInstance == null) {
            sInstance = new CyvaTixChannelSDK();
        }
        return sInstance;
    }

}
