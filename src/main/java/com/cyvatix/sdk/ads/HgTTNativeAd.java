/*
 * Loads one native express ad through TTAdSdk, renders it and hands the rendered view to
 * MediationNativeAd. loadAd first releases any ad from an earlier load, then requests a new one.
 * HgTTNativeAdLoadCallback keeps the first ad, attaches HgTTNativeInteractionCallback and renders
 * it. A non-null rendered view is stored with setNativeAdView, and only then is the ad reported
 * loaded; a render failure and a null view are both reported as load failures.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationNativeAd;

import java.util.List;

/**
 * 穿山甲信息流广告
 */
public class HgTTNativeAd extends MediationNativeAd {
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Set on every loadAd, even when the ad unit id turns out empty; destroy clears it only when
     * an ad is held.
     */
    private Activity mActivity;

    @Override
    public void loadAd(Activity activity, Bundle bundle) {
        super.loadAd(activity, bundle);
        // Releasing the previous ad before the request keeps at most one ad held per instance; on
        // a first load this does nothing.
        destroy(activity);
        mActivity = activity;

        // The bundle must be non-null here; if the size keys are missing it defaults to 600 by 600
        // pixels.
        String adUnitId = bundle.getString("adUnitId");
        int width = bundle.getInt("width", 600);
        int height = bundle.getInt("height", 600);

        // An empty or missing ad unit id fails with status 4 before any request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            log("TT nativeAd adUnitId为空");
            onAdFailedToLoad(4, "TT nativeAd adUnitId为空");
            return;
        }

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // One ad is requested, with the pixel sizes converted through px2dip against the
        // application context.
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId(adUnitId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(activity.getApplicationContext(), width), px2dip(activity.getApplicationContext(), height))
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new HgTTNativeAdLoadCallback());
    }

    /**
     * 展示界面
     */
    @Override
    public void showAd(Activity activity, Bundle bundle) {
        super.showAd(activity, bundle);
    }

    /**
     * 展示界面
     */
    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public void destroy(Activity activity) {
        // The activity argument is not used; the work depends only on whether an ad is held.
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
            mActivity = null;
        }
    }

    class HgTTNativeAdLoadCallback implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            log(String.format("TT nativeAd 加载失败，错误码: %d, %s", code, message));
            HgTTNativeAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("TT nativeAd 加载失败，错误码: %d, %s", code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list is reported as a load failure, and no ad is kept.
            if (list == null || list.size() == 0) {
                HgTTNativeAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                        "TTNativeExpressAd 列表为空");
                return;
            }
            // The listener is set before render, so the render results reach
            // HgTTNativeInteractionCallback.
            mTTNativeExpressAd = list.get(0);
            mTTNativeExpressAd.setExpressInteractionListener(new HgTTNativeInteractionCallback());
            mTTNativeExpressAd.render();
        }
    }

    class HgTTNativeInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            HgTTNativeAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            HgTTNativeAd.super.onAdOpened();
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            log("TT nativeAd 渲染失败");
            // The SDK's message and code are not passed on; the reported reason is fixed text.
            HgTTNativeAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "TT nativeAd 渲染失败");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A null view is treated like a render failure, so setNativeAdView never receives null
            // from here.
            if (view == null) {
                log("TT nativeAd 渲染失败");
                HgTTNativeAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "TT nativeAd 渲染失败");
                return;
            }
            // The view is stored before onAdLoaded, so it is already available when the listener
            // runs.
            setNativeAdView(view);
            HgTTNativeAd.super.onAdLoaded(HgTTNativeAd.this);
        }
    }
}
