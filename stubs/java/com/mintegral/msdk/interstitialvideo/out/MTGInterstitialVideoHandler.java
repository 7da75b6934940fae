/**
 * Stand-in for the Mintegral SDK's MTGInterstitialVideoHandler (not the SDK's own code): each handler
 * loads one plain video ad (standin.PlainAd) for its unit, ready until shown. A unit id that is empty
 * or starts with "nofill" gets onVideoLoadFail; a show while not ready gets onShowFail.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import standin.PlainAd;

public class MTGInterstitialVideoHandler {

    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /** Reports onLoadSuccess, then onVideoLoadSuccess once the video is ready, or onVideoLoadFail. */
    public void load() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(unitId)) {
                    if (listener != null) {
                        listener.onVideoLoadFail("no fill for unit " + unitId);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onLoadSuccess(placementId, unitId);
                }
                PlainAd.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = true;
                        if (listener != null) {
                            listener.onVideoLoadSuccess(placementId, unitId);
                        }
                    }
                });
            }
        });
    }

    public void show() {
        if (!ready || activity.isFinishing()) {
            final String msg = ready ? "activity is finishing" : "no ad ready for unit " + unitId;
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowFail(msg);
                    }
                }
            });
            return;
        }
        ready = false;
        PlainAd.playVideo(activity, "mintegral full-screen video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onVideoAdClicked(placementId, unitId);
                }
            }

            @Override
            public void completed() {
                if (listener != null) {
                    listener.onVideoComplete(placementId, unitId);
                    listener.onEndcardShow(placementId, unitId);
                }
            }

            @Override
            public void closed(boolean completed) {
                if (listener != null) {
                    // The stand-in shows no reward alert, so its status is always 0.
                    listener.onAdCloseWithIVReward(completed, 0);
                    listener.onAdClose(completed);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
