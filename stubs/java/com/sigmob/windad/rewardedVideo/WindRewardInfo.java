/** Stand-in for the Sigmob SDK's WindRewardInfo (not the SDK's own code): whether a closed video earned its reward. */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
