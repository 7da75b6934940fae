/** Stand-in for the Sigmob SDK's WindAdOptions (not the SDK's own code): the app id and key given to WindAds. */
package com.sigmob.windad;

public class WindAdOptions {

    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
