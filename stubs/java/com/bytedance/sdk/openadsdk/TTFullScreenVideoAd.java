package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.PlainAd;

/**
 * Stand-in for the TT ad SDK's TTFullScreenVideoAd (not the SDK's own code): plays a plain
 * "csj fullscreen video" full screen. onAdShow at once, onAdVideoBarClick on a tap,
 * onVideoComplete after PlainAd.VIDEO_SECONDS; its close control ("close csj fullscreen video")
 * reports onSkippedVideo if the video had not ended, then onAdClose.
 */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlainAd.playVideo(activity, "csj fullscreen video", new PlainAd.VideoListener() {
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
}
