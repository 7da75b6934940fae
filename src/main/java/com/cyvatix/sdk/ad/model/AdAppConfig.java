/*
 * Holds one ad platform's credentials (platform key, app id, app key, app name); AdManager
 * attaches it to each adapter as its tag and turns it into that platform's initialization Bundle.
 */
package com.cyvatix.sdk.ad.model;

public class AdAppConfig {

    private String platform;
    private String appId;
    private String appKey;
    private String appName;

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
