/**
 * Stand-in for the Sigmob SDK's WindFullScreenVideoAd (not the SDK's own code): one shared instance
 * keeping a plain video ad (standin.PlainAd) per placement id, ready from its load until it is shown.
 * A load's or show's results go to the listener set when it was asked for. A placement id that is
 * empty or starts with "nofill" gets onFullScreenVideoAdPreLoadFail, then
 * onFullScreenVideoAdLoadError; one starting with "preload" gets onFullScreenVideoAdPreLoadSuccess
 * before onFullScreenVideoAdLoadSuccess. A show while not ready gets onFullScreenVideoAdPlayError.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.PlainAd;

public class WindFullScreenVideoAd {

    private static final int NO_FILL = 204;
    private static final int NOT_READY = 1;

    private static WindFullScreenVideoAd sInstance;

    private final Set<String> readyPlacements = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    private WindFullScreenVideoAd() {
    }

    public static synchronized WindFullScreenVideoAd sharedInstance() {
        if (sInstance == null) {
            sInstance = new WindFullScreenVideoAd();
        }
        return sInstance;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener askedListener = listener;
        final String placementId = request.getPlacementId();
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(placementId)) {
                    if (askedListener != null) {
                        askedListener.onFullScreenVideoAdPreLoadFail(placementId);
                        askedListener.onFullScreenVideoAdLoadError(new WindAdError(NO_FILL, "no fill for placement " + placementId), placementId);
                    }
                    return;
                }
                readyPlacements.add(placementId);
                if (askedListener != null) {
                    if (placementId.startsWith("preload")) {
                        askedListener.onFullScreenVideoAdPreLoadSuccess(placementId);
                    }
                    askedListener.onFullScreenVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener askedListener = listener;
        final String placementId = request.getPlacementId();
        if (!isReady(placementId) || activity == null || activity.isFinishing()) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (askedListener != null) {
                        askedListener.onFullScreenVideoAdPlayError(new WindAdError(NOT_READY, "placement " + placementId + " is not ready"), placementId);
                    }
                }
            });
            return;
        }
        readyPlacements.remove(placementId);
        PlainAd.playVideo(activity, "sigmob full-screen video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                if (askedListener != null) {
                    askedListener.onFullScreenVideoAdPlayStart(placementId);
                }
            }

            @Override
            public void clicked() {
                if (askedListener != null) {
                    askedListener.onFullScreenVideoAdClicked(placementId);
                }
            }

            @Override
            public void completed() {
                if (askedListener != null) {
                    askedListener.onFullScreenVideoAdPlayEnd(placementId);
                }
            }

            @Override
            public void closed(boolean completed) {
                if (askedListener != null) {
                    askedListener.onFullScreenVideoAdClosed(placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }
}
