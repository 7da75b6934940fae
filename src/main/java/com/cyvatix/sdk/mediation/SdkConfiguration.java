/*
 * A Builder's withThirdSdkParams accepts a map from String keys to Bundles and returns the same
 * Builder, so calls can chain.
 */
package com.cyvatix.sdk.mediation;

import android.os.Bundle;

import java.util.Map;

/**
 * 聚合SDK初始化配置类
 */
public class SdkConfiguration {

    /**
     * 属性 thirdSdkParams
     */
    private Map<String, Bundle> thirdSdkParams;

    /**
     * Builder类
     */
    public static class Builder {

        public Builder withThirdSdkParams(Map<String, Bundle> params) {
            return this;
        }
    }
}
