package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.PlainAd;

/**
 * Stand-in for the GDT ad SDK's UnifiedInterstitialAD (not the SDK's own code). loadAD gets a
 * plain picture ad (pattern type PATTERN_IMAGE), loadFullScreenAD a plain video ad (PATTERN_VIDEO):
 * onADReceive, or onNoAD for an empty or "nofill" ad unit id; the video ad then reports, to its
 * media listener, onVideoInit, onVideoLoading and onVideoReady, and onVideoCached.
 * show puts "gdt interstitial" full screen: onADOpened and onADExposure at once, onADClicked then
 * onADLeftApplication on a tap, onADClosed on its close control. showFullScreenAD plays
 * "gdt fullscreen video": the same, plus onVideoPageOpen and onVideoStart at once, onVideoPause
 * on a tap, onVideoComplete after PlainAd.VIDEO_SECONDS and onVideoPageClose on close. When the
 * ad unit id starts with "broken" the video fails: onVideoError right after it opens.
 * close() takes a shown ad down without reporting anything.
 */
public class UnifiedInterstitialAD {

    static final int NO_AD = 5004;
    static final int VIDEO_ERROR = 5012;
    static final int PATTERN_IMAGE = 1;
    static final int PATTERN_VIDEO = 2;

    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private int adPatternType;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * This and the other video settings are stored but never read here, so a loaded video always
     * lasts PlainAd.VIDEO_SECONDS; in the GDT SDK they limit which video ads a load may return.
     */
    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void loadAD() {
        load(PATTERN_IMAGE);
    }

    public void loadFullScreenAD() {
        load(PATTERN_VIDEO);
    }

    private void load(final int patternType) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!PlainAd.fills(posId)) {
                    listener.onNoAD(new AdError(NO_AD, "no ad to show"));
                    return;
                }
                adPatternType = patternType;
                loaded = true;
                listener.onADReceive();
                if (patternType == PATTERN_VIDEO) {
                    PlainAd.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaListener != null) {
                                mediaListener.onVideoInit();
                                mediaListener.onVideoLoading();
                                mediaListener.onVideoReady(PlainAd.VIDEO_SECONDS * 1000L);
                            }
                            if (listener != null) {
                                listener.onVideoCached();
                            }
                        }
                    });
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!canShow()) {
            return;
        }
        dialog = PlainAd.fullScreen(activity, "gdt interstitial", new Runnable() {
            @Override
            public void run() {
                clicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        dialog.show();
        opened();
    }

    public void showFullScreenAD(Activity activity) {
        if (!canShow()) {
            return;
        }
        if (posId.startsWith("broken")) {
            dialog = PlainAd.fullScreen(activity, "gdt fullscreen video", new Runnable() {
                @Override
                public void run() {
                    clicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    videoPageClosed();
                }
            });
            dialog.show();
            opened();
            if (mediaListener != null) {
                mediaListener.onVideoPageOpen();
            }
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new AdError(VIDEO_ERROR, "video could not play"));
                    }
                }
            });
            return;
        }
        dialog = PlainAd.playVideo(activity, "gdt fullscreen video", new PlainAd.VideoListener() {
            @Override
            public void shown() {
                opened();
                if (mediaListener != null) {
                    mediaListener.onVideoPageOpen();
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void clicked() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
                UnifiedInterstitialAD.this.clicked();
            }

            @Override
            public void completed() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void closed(boolean completed) {
                videoPageClosed();
            }
        });
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        listener = null;
        mediaListener = null;
        loaded = false;
    }

    private boolean canShow() {
        return loaded && listener != null && (dialog == null || !dialog.isShowing());
    }

    private void opened() {
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onADClicked();
            listener.onADLeftApplication();
        }
    }

    private void videoPageClosed() {
        if (mediaListener != null) {
            mediaListener.onVideoPageClose();
        }
        if (listener != null) {
            listener.onADClosed();
        }
    }
}
