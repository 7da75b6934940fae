/** Stand-in for the Mintegral SDK's MIntegralSDK (not the SDK's own code): builds the config map and takes init. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.Map;

public interface MIntegralSDK {

    Map<String, String> getMTGConfigurationMap(String appId, String appKey);

    void init(Map<String, String> configurationMap, Context context);
}
