package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.PlainAd;

/**
 * Stand-in for the GDT ad SDK's RewardVideoAD (not the SDK's own code). loadAD reports onADLoad
 * then onVideoCached, or onError(NO_AD) for an empty or "nofill" ad unit id; the ad expires
 * VALID_MILLIS after loading (getExpireTimestamp, in SystemClock.elapsedRealtime() time).
 * showAD plays "gdt rewarded video": onADShow and onADExpose at once, onADClick on a tap,
 * onVideoComplete and onReward after PlainAd.VIDEO_SECONDS, onADClose on its close control
 * ("close gdt rewarded video"). A show that cannot play (not loaded, already shown, expired, or
 * an ad unit id starting with "broken") reports onError(SHOW_FAILED).
 */
public class RewardVideoAD {

    static final int NO_AD = 5004;
    static final int SHOW_FAILED = 5012;
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(posId)) {
                    listener.onError(new AdError(NO_AD, "no ad to show"));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                PlainAd.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoCached();
                    }
                });
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown || SystemClock.elapsedRealtime() >= expireTimestamp || posId.startsWith("broken")) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(SHOW_FAILED, "the video could not be shown"));
                }
            });
            return;
        }
        shown = true;
        PlainAd.playVideo(activity, "gdt rewarded video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void clicked() {
                listener.onADClick();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
                listener.onReward();
            }

            @Override
            public void closed(boolean completed) {
                listener.onADClose();
            }
        });
    }
}
