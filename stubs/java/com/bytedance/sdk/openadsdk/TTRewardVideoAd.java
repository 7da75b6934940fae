package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

/**
 * Stand-in for the TT ad SDK's TTRewardVideoAd (not the SDK's own code): plays a plain
 * "csj rewarded video" full screen. onAdShow at once, onAdVideoBarClick on a tap; after
 * PlainAd.VIDEO_SECONDS onVideoComplete and onRewardVerify(true, amount, name) with the slot's
 * reward; its close control ("close csj rewarded video") reports onSkippedVideo if the video had
 * not ended, then onAdClose. When the code id starts with "broken" the video fails: onVideoError
 * comes right after onAdShow and no reward follows.
 */
public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (slot.codeId != null && slot.codeId.startsWith("broken")) {
            showBroken(activity);
            return;
        }
        PlainAd.playVideo(activity, "csj rewarded video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void completed() {
                if (listener != null) {
                    listener.onVideoComplete();
                    // The reward is always reported as verified, with the slot's own amount and
                    // name; in the SDK the verified flag can come back false.
                    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                }
            }

            @Override
            public void closed(boolean completed) {
                if (listener == null) {
                    return;
                }
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        });
    }

    private void showBroken(Activity activity) {
        Dialog dialog = PlainAd.fullScreen(activity, "csj rewarded video", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoError();
                }
            }
        });
    }
}
