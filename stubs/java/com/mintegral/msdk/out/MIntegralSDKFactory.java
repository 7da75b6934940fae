/**
 * Stand-in for the Mintegral SDK's MIntegralSDKFactory (not the SDK's own code): hands out the one
 * MIntegralSDK, which records and logs what it is given (tag "MIntegralSDK") and always succeeds.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new PlainSdk();

    private MIntegralSDKFactory() {
    }

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }

    private static final class PlainSdk implements MIntegralSDK {

        private static final String TAG = "MIntegralSDK";

        private Map<String, String> configuration;
        private Context context;

        @Override
        public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            Log.i(TAG, "getMTGConfigurationMap appId=" + appId + ", appKey=" + appKey);
            return map;
        }

        @Override
        public void init(Map<String, String> configurationMap, Context context) {
            this.configuration = new HashMap<>(configurationMap);
            this.context = context;
            Log.i(TAG, "init " + configuration);
        }
    }
}
