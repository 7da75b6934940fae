/*
 * Loads one banner ad through TTAdSdk and reports its lifecycle through the MediationBannerAd
 * callbacks. loadAd reads the ad unit, size and refresh interval from the bundle and starts an
 * asynchronous request. HgTTBannerAdLoadCallback takes the first ad returned, sets its refresh
 * interval, interaction listener and dislike callback, then starts rendering.
 * HgTTBannerAdInteractionCallback stores the rendered view and only then reports the ad as loaded,
 * so a banner counts as loaded after render success, not after the load response. destroy releases
 * the held ad and the stored activity.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationBannerAd;

import java.util.List;

/**
 * 穿山甲 banner 广告
 */
public class HgTTBannerAd extends MediationBannerAd {
    /**
     * Ad returned by the SDK; the load callback sets it, destroy clears it, and isAdLoaded checks
     * it.
     */
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Activity kept from loadAd so the load callback can register the dislike callback against it;
     * it stays unset if the ad unit id was empty.
     */
    private Activity mActivity;
    /**
     * Refresh interval read from the bundle; the load callback multiplies it by 1000 before
     * passing it on, so the default 30 becomes 30000.
     */
    private int mRefreshInterval = 0;

    @Override
    public void loadAd(Activity activity, Bundle bundle) {
        super.loadAd(activity, bundle);

        // The bundle must be non-null here; if width and height are missing they default to 600 by
        // 90 pixels.
        String adUnitId = bundle.getString("adUnitId");
        int width = bundle.getInt("width", 600);
        int height = bundle.getInt("height", 90);
        mRefreshInterval = bundle.getInt("refreshInterval", 30);

        // An empty or missing ad unit id fails at once with status 4, and no request is sent.
        if (TextUtils.isEmpty(adUnitId)) {
            log("TT banner adUnitId 为空");
            onAdFailedToLoad(4, "TT banner adUnitId 为空");
            return;
        }

        mActivity = activity;

        // Requests a single ad; width and height are converted with px2dip before they are given
        // as the accepted express view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(activity, width), px2dip(activity, height))
                .build();
        // The load runs asynchronously and answers on HgTTBannerAdLoadCallback; the ad native
        // object is created from the application context.
        TTAdSdk.getAdManager()
                .createAdNative(activity.getApplicationContext())
                .loadBannerExpressAd(adSlot, new HgTTBannerAdLoadCallback());
    }

    @Override
    public void showAd(Activity activity, Bundle bundle) {
        super.showAd(activity, bundle);
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        // Both checks are needed: the ad object exists once the load response arrives, but the
        // banner view is set only in onRenderSuccess.
        return mTTNativeExpressAd != null && getBannerView() != null;
    }

    @Override
    public void destroy(Activity activity) {
        // The ad is destroyed and the activity released only when an ad is held; a second call
        // does nothing because the field is nulled.
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
            mActivity = null;
        }
    }

    class HgTTBannerAdInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            HgTTBannerAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            HgTTBannerAd.super.onAdOpened();
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            log(String.format("TT banner 渲染失败, 错误码：%d, %s", code, message));
            // Rendering comes before the ad is announced as loaded, so a render failure is
            // reported as a load failure.
            HgTTBannerAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("TT banner 渲染失败, 错误码：%d, %s", code, message));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The view is stored before onAdLoaded, so isAdLoaded already returns true when the
            // listener runs.
            setBannerView(view);
            HgTTBannerAd.super.onAdLoaded(HgTTBannerAd.this);
        }
    }

    class HgTTBannerAdLoadCallback implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            log(String.format("TT banner 加载失败，错误码：%d, %s", code, message));
            HgTTBannerAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("TT banner 加载失败，错误码：%d, %s", code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                log("TT banner 加载失败，TTNativeExpressAd列表为空");
                HgTTBannerAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                        "TT banner 加载失败，TTNativeExpressAd列表为空");
                return;
            }
            // Only the first ad is used, matching the ad count of one requested.
            mTTNativeExpressAd = list.get(0);

            // 设置刷新间隔
            mTTNativeExpressAd.setSlideIntervalTime(mRefreshInterval * 1000);
            mTTNativeExpressAd.setExpressInteractionListener(new HgTTBannerAdInteractionCallback());
            // Choosing a dislike option reports the ad as closed; cancel and refuse are ignored.
            mTTNativeExpressAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    HgTTBannerAd.super.onAdClosed();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
            // Render results arrive through the interaction listener set above, so that listener
            // has to be registered before this call.
            mTTNativeExpressAd.render();
        }
    }
}
