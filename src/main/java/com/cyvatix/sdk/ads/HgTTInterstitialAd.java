/*
 * Loads one interstitial express ad through TTAdSdk and shows it as an interaction ad for the
 * mediation layer. loadAd builds a slot from the bundle and requests the ad.
 * HgTTInterstitialExpressAdLoadCallback keeps the first ad returned, attaches
 * HgTTInterstitialExpressAdInteractionCallback and starts rendering. Only a successful render
 * reports the ad as loaded, and a render failure is reported as a load failure. showAd then
 * displays the stored ad in the given activity.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationInterstitialAd;

import java.util.List;
import java.util.Locale;

/**
 * 穿山甲插屏广告
 */
public class HgTTInterstitialAd extends MediationInterstitialAd {
    /**
     * Created again on each load from the shared ad manager, using the activity passed in.
     */
    private TTAdNative mTTAdNative;

    /**
     * The ad from the latest load response; it is set before rendering finishes and replaced by
     * the next load response.
     */
    private TTNativeExpressAd mTTNativeExpressAd;
    private TTInteractionAd mTTInteractionAd;

    @Override
    public void loadAd(Activity activity, Bundle bundle) {
        // A null bundle becomes an empty one, so defaults apply, and the missing ad unit id ends
        // the load with status 4.
        if (bundle == null) {
            bundle = new Bundle();
        }

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        String adUnitId = bundle.getString("adUnitId");
        int orientation = bundle.getInt("orientation", AD_ORIENTATION_VERTICAL);
        int width = bundle.getInt("width", 1080);
        int height = bundle.getInt("height", 1920);
        if (TextUtils.isEmpty(adUnitId)) {
            log("TT interstitialAd adUnitId为空");
            super.onAdFailedToLoad(4,
                    "TT interstitialAd adUnitId为空");
            return;
        }

        // Vertical maps to 1, and any other orientation maps to 2.
        orientation = orientation == AD_ORIENTATION_VERTICAL ? 1 : 2;
        // The express size is fixed at 500 by 500; bundle width and height (default 1080 by 1920)
        // set only the accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setOrientation(orientation)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new HgTTInterstitialExpressAdLoadCallback());
    }

    @Override
    public boolean isAdLoaded() {
        // This is true once the ad object arrives; it is reported loaded only after render succeeds.
        return mTTNativeExpressAd != null;
    }

    @Override
    public void showAd(Activity activity, Bundle bundle) {
        // When no ad object is held, the call returns without showing anything or invoking any
        // callback.
        if (isAdLoaded()) {
            mTTNativeExpressAd.showInteractionExpressAd(activity);
        }
    }

    class HgTTInterstitialExpressAdLoadCallback implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            log(String.format(Locale.CHINA,"TT interstitialAd 加载失败，错误码：%d，%s", code, message));
            HgTTInterstitialAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("TT interstitialAd 加载失败，错误码：%d，%s", code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                HgTTInterstitialAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                        "TT interstitialAd 加载失败，广告列表为空");
                return;
            }
            // Only the first ad is kept, and the listener is set before render so that the render
            // results reach it.
            mTTNativeExpressAd = list.get(0);
            mTTNativeExpressAd.setExpressInteractionListener(new HgTTInterstitialExpressAdInteractionCallback());
            mTTNativeExpressAd.render();
        }
    }

    /**
     * Maps SDK interaction events onto mediation callbacks: dismiss becomes closed, click becomes
     * clicked, show becomes opened, and the render outcome becomes loaded or failed.
     */
    class HgTTInterstitialExpressAdInteractionCallback implements TTNativeExpressAd.AdInteractionListener {
        @Override
        public void onAdDismiss() {
            HgTTInterstitialAd.super.onAdClosed();
        }

        @Override
        public void onAdClicked(View view, int type) {
            HgTTInterstitialAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            HgTTInterstitialAd.super.onAdOpened();
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            log(String.format("TT interstitialAd 渲染失败，错误码：%d，%s", code, message));
            // The ad has not been reported loaded yet, so a render failure counts as a failed
            // load.
            HgTTInterstitialAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("TT interstitialAd 渲染失败，错误码：%d，%s", code, message));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The ad is reported loaded only here, after rendering succeeds.
            HgTTInterstitialAd.super.onAdLoaded(HgTTInterstitialAd.this);
        }
    }
}
