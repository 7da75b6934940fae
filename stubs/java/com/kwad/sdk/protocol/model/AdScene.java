/** Stand-in for the KS ad SDK's AdScene (not the SDK's own code): the ad position (scene) an ad is asked for. */
package com.kwad.sdk.protocol.model;

public class AdScene {

    private final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }
}
