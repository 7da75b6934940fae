/**
 * Stand-in for the Mintegral SDK's MTGRewardVideoHandler (not the SDK's own code): each handler loads
 * one plain rewarded video (standin.PlainAd) for its unit, ready until shown. A unit id that is empty
 * or starts with "nofill" gets onVideoLoadFail; a show while not ready gets onShowFail. The close
 * says whether the video was watched to its end (reward "reward", amount 1) or not (amount 0).
 */
package com.mintegral.msdk.out;

import android.app.Activity;

import standin.PlainAd;

public class MTGRewardVideoHandler {

    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public void show(String rewardId) {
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
        PlainAd.playVideo(activity, "mintegral rewarded video", new PlainAd.VideoListener() {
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
                    listener.onAdClose(completed, "reward", completed ? 1f : 0f);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
