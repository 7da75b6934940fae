/*
 * Adapts the TT splash SDK to MediationSplashAd. loadAd requests a splash ad asynchronously; on
 * success HgTTSplashAdLoadCallback sets mAdLoaded, keeps the SDK's splash view and attaches
 * HgTTSplashAdInteractionCallback, whose events are forwarded to the superclass callbacks. showAd
 * then places that view into mSplashContainer, so it has an effect only after a successful load.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationSplashAd;

public class HgTTSplashAd extends MediationSplashAd {
    /**
     * Filled only in onSplashAdLoad; showAd adds it to the container as is.
     */
    private View mTTSplashView; // 开屏广告视图

    /**
     * 加载广告
     */
    @Override
    public void loadAd(Activity activity, Bundle params) {
        super.loadAd(activity, params);
        String adUnitId = params.getString("adUnitId");
        // Missing sizes default to 1080x1920 and set only the image size of the slot.
        int width = params.getInt("width", 1080);
        int height = params.getInt("height", 1920);

        if (TextUtils.isEmpty(adUnitId)) {
            log("TT splashAd adUnitId为空");
            // An empty adUnitId fails synchronously, before any SDK call.
            onAdFailedToLoad(4, "TT splashAd adUnitId为空");
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadSplashAd(adSlot, new HgTTSplashAdLoadCallback());
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, Bundle params) {
        super.showAd(activity, params);
        // When no ad is loaded, nothing is shown and no callback is raised.
        if (isAdLoaded()) {
            mSplashContainer.setVisibility(View.VISIBLE);
            //把SplashView 添加到ViewGroup中
            mSplashContainer.addView(mTTSplashView);

        }
    }

    @Override
    public void showAd(Activity activity) {
        // Only delegates; the splash view is added only by the Bundle overload.
        super.showAd(activity);
    }

    /**
     * 广告是否加载成功
     */
    @Override
    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    /**
     * TT广告加载回调
     */
    class HgTTSplashAdLoadCallback implements TTAdNative.SplashAdListener {
        // 加载失败
        @Override
        public void onError(int code, String msg) {
            log(String.format("TT splashAd 出错，错误码：%d，%s", code, msg));
            HgTTSplashAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("TT splashAd 出错，错误码：%d，%s", code, msg));
        }

        // 加载超时
        @Override
        public void onTimeout() {
            log("TT splashAd 超时");
            // Timeouts are reported with the same LOAD_AD_FAILED code as errors and differ only by
            // message.
            HgTTSplashAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "TT splashAd 超时");
        }

        // 加载成功
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // 如果广告为空
            if (ttSplashAd == null) {
                log("TT splashAd 为空");
                HgTTSplashAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "TT splashAd 为空");
                return;
            }
            // 如果广告加载成功
            mAdLoaded = true;
            //获取SplashView
            mTTSplashView = ttSplashAd.getSplashView();
            //设置SplashView的交互监听器
            ttSplashAd.setSplashInteractionListener(new HgTTSplashAdInteractionCallback());
            // The flag and view are set before onAdLoaded, so a show triggered from that callback
            // finds them.
            HgTTSplashAd.super.onAdLoaded(HgTTSplashAd.this);
        }
    }

    /**
     * TT广告交互回调
     */
    class HgTTSplashAdInteractionCallback implements TTSplashAd.AdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            HgTTSplashAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            HgTTSplashAd.super.onAdOpened();
        }

        @Override
        public void onAdSkip() {
            // A skip and a finished countdown both end as onAdClosed, so callers cannot tell them
            // apart.
            HgTTSplashAd.super.onAdClosed();
        }

        @Override
        public void onAdTimeOver() {
            HgTTSplashAd.super.onAdClosed();
        }
    }

}
