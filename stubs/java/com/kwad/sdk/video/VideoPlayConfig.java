/** Stand-in for the KS ad SDK's VideoPlayConfig (not the SDK's own code): how a video ad is played. */
package com.kwad.sdk.video;

public class VideoPlayConfig {

    private final boolean showLandscape;

    private VideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public static class Builder {

        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig(showLandscape);
        }
    }
}
