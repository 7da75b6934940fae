/**
 * Stand-in for the Sigmob SDK's WindRewardedVideoAd (not the SDK's own code): one shared instance
 * keeping a plain rewarded video (standin.PlainAd) per placement id, ready from its load until it is
 * shown. A load's or show's results go to the listener set when it was asked for. A placement id
 * that is empty or starts with "nofill" gets onVideoAdPreLoadFail, then onVideoAdLoadError; one
 * starting with "preload" gets onVideoAdPreLoadSuccess before onVideoAdLoadSuccess. A show while not
 * ready gets onVideoAdPlayError. The close's WindRewardInfo is complete only when the video ended.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.PlainAd;

public class WindRewardedVideoAd {

    private static final int NO_FILL = 204;
    private static final int NOT_READY = 1;

    private static WindRewardedVideoAd sInstance;

    private final Set<String> readyPlacements = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static synchronized WindRewardedVideoAd sharedInstance() {
        if (sInstance == null) {
            sInstance = new WindRewardedVideoAd();
        }
        return sInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        final WindRewardedVideoAdListener askedListener = listener;
        final String placementId = request.getPlacementId();
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(placementId)) {
                    if (askedListener != null) {
                        askedListener.onVideoAdPreLoadFail(placementId);
                        askedListener.onVideoAdLoadError(new WindAdError(NO_FILL, "no fill for placement " + placementId), placementId);
                    }
                    return;
                }
                readyPlacements.add(placementId);
                if (askedListener != null) {
                    if (placementId.startsWith("preload")) {
                        askedListener.onVideoAdPreLoadSuccess(placementId);
                    }
                    askedListener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final WindRewardedVideoAdListener askedListener = listener;
        final String placementId = request.getPlacementId();
        if (!isReady(placementId) || activity == null || activity.isFinishing()) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (askedListener != null) {
                        askedListener.onVideoAdPlayError(new WindAdError(NOT_READY, "placement " + placementId + " is not ready"), placementId);
                    }
                }
            });
            return;
        }
        readyPlacements.remove(placementId);
        PlainAd.playVideo(activity, "sigmob rewarded video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                if (askedListener != null) {
                    askedListener.onVideoAdPlayStart(placementId);
                }
            }

            @Override
            public void clicked() {
                if (askedListener != null) {
                    askedListener.onVideoAdClicked(placementId);
                }
            }

            @Override
            public void completed() {
                if (askedListener != null) {
                    askedListener.onVideoAdPlayEnd(placementId);
                }
            }

            @Override
            public void closed(boolean completed) {
                if (askedListener != null) {
                    askedListener.onVideoAdClosed(new WindRewardInfo(completed), placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }
}
