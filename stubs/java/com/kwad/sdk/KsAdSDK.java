/**
 * Stand-in for the KS ad SDK's KsAdSDK (not the SDK's own code): init records and logs its settings;
 * the ad manager answers on the main looper with one plain video ad (standin.PlainAd) per request.
 * Scene ids of 0 or below get no ad (onError). A shown ad is no longer enabled.
 */
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class KsAdSDK {

    private static final String TAG = "KsAdSDK";
    private static final int NO_AD = 204;
    private static final int PLAY_ERROR = 1;

    private static final IAdRequestManager AD_MANAGER = new AdRequestManager();

    private static Context sContext;
    private static SdkConfig sConfig;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        Log.i(TAG, "init appId=" + config.appId + ", appName=" + config.appName
                + ", showNotification=" + config.showNotification + ", debug=" + config.debug);
    }

    public static IAdRequestManager getAdManager() {
        return AD_MANAGER;
    }

    private static final class AdRequestManager implements IAdRequestManager {

        @Override
        public void loadFullScreenVideoAd(final AdScene adScene, final FullScreenVideoAdListener listener) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    // No server is asked; any positive scene id gets exactly one ad, however many
                    // the SDK might return.
                    if (adScene.getPosId() <= 0) {
                        listener.onError(NO_AD, "no ad for posId " + adScene.getPosId());
                        return;
                    }
                    List<KsFullScreenVideoAd> ads = new ArrayList<>();
                    ads.add(new FullScreenVideoAd());
                    listener.onFullScreenVideoAdLoad(ads);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdScene adScene, final RewardVideoAdListener listener) {
            PlainAd.post(new Runnable() {
                @Override
                public void run() {
                    if (adScene.getPosId() <= 0) {
                        listener.onError(NO_AD, "no ad for posId " + adScene.getPosId());
                        return;
                    }
                    List<KsRewardVideoAd> ads = new ArrayList<>();
                    ads.add(new RewardVideoAd());
                    listener.onRewardVideoAdLoad(ads);
                }
            });
        }
    }

    /** A loaded video: enabled until shown; a second show or a finished activity gets a play error. */
    private abstract static class VideoAd implements PlainAd.VideoListener {

        private boolean shown;

        public boolean isAdEnable() {
            return !shown;
        }

        void play(Activity activity, String word) {
            if (shown || activity == null || activity.isFinishing()) {
                PlainAd.post(new Runnable() {
                    @Override
                    public void run() {
                        playError(PLAY_ERROR, 0);
                    }
                });
                return;
            }
            shown = true;
            PlainAd.playVideo(activity, word, this);
        }

        abstract void playError(int code, int extra);
    }

    private static final class FullScreenVideoAd extends VideoAd implements KsFullScreenVideoAd {

        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, VideoPlayConfig videoPlayConfig) {
            // videoPlayConfig is ignored here, so showLandscape has no effect; the SDK uses it to
            // choose the player's orientation.
            play(activity, "ks full-screen video");
        }

        @Override
        void playError(int code, int extra) {
            if (listener != null) {
                listener.onVideoPlayError(code, extra);
            }
        }

        @Override
        public void shown() {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }

        @Override
        public void clicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void completed() {
            if (listener != null) {
                listener.onVideoPlayEnd();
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
            listener.onPageDismiss();
        }
    }

    private static final class RewardVideoAd extends VideoAd implements KsRewardVideoAd {

        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, VideoPlayConfig videoPlayConfig) {
            // videoPlayConfig is ignored here too, so showLandscape has no effect on the rewarded
            // video.
            play(activity, "ks rewarded video");
        }

        @Override
        void playError(int code, int extra) {
            if (listener != null) {
                listener.onVideoPlayError(code, extra);
            }
        }

        @Override
        public void shown() {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }

        @Override
        public void clicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void completed() {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        }

        @Override
        public void closed(boolean completed) {
            if (listener != null) {
                listener.onPageDismiss();
            }
        }
    }
}
