package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

/**
 * Stand-in for the TT ad SDK's TTAdNative (not the SDK's own code): loads plain ads and reports
 * the result later on the main looper. A code id that is empty or starts with "nofill" gets
 * onError(NO_AD, ...); a splash code id starting with "timeout" gets onTimeout() after
 * SPLASH_TIMEOUT_MILLIS.
 */
public class TTAdNative {

    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad to show";
    static final long SPLASH_TIMEOUT_MILLIS = 3000L;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * The SDK fetches ads from its ad server; this stub never goes online and decides fill or no
     * fill from the code id alone, through PlainAd.fills.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        if (slot.codeId != null && slot.codeId.startsWith("timeout")) {
            PlainAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, SPLASH_TIMEOUT_MILLIS);
            return;
        }
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (PlainAd.fills(slot.codeId)) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                }
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "csj banner", false);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "csj native", false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "csj interstitial", true);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener,
            final String word, final boolean interstitial) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(slot.codeId)) {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                int count = Math.max(1, slot.adCount);
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeExpressAd(context, slot, word, interstitial));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(slot.codeId)) {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                PlainAd.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!PlainAd.fills(slot.codeId)) {
                    listener.onError(NO_AD, NO_AD_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                PlainAd.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }
}
