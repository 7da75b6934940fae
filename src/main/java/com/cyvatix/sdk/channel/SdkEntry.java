/*
 * Gives a host one set of payment, ad and lifecycle calls, each of which forwards unchanged to the
 * shared SdkManager instance that holds all state. adInitial must run first, because it stores the
 * activity and app credentials that payment and the dialogs rely on. Until Flags.enabled is set,
 * the ad and pay calls answer through their callbacks with an error instead of doing work. The
 * class is abstract but declares no abstract members, so it is used through a subclass.
 */
package com.cyvatix.sdk.channel;

import android.app.Activity;
import android.os.Bundle;

import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.callback.HgBannerAdCallback;
import com.cyvatix.sdk.inner.callback.HgFullScreenVideoCallback;
import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.callback.HgNativeAdCallback;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.callback.HgRewardedVideoCallback;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;

public abstract class SdkEntry {
    /**
     * The payment callback is kept by SdkManager and answered later from onPayResult, not from
     * within this call.
     */
    public void HgPay(Activity activity, PayParam param, HgPayCallBack payBack) {
        SdkManager.getInstance().pay(activity, param, payBack);
    }

    /**
     * A runtime permission request may defer the real start, so startup need not finish within
     * this call.
     */
    public void adInitial(Activity activity, String appId, String appKey, HgAdCallBack callBack) {
        SdkManager.getInstance().initSdk(activity, appId, appKey, callBack);
    }

    public boolean hasFullScreenVideoAdLoaded() {
        return SdkManager.getInstance().hasFullScreenVideoAdLoaded();
    }

    public boolean hasRewardedVideoAdLoaded() {
        return SdkManager.getInstance().hasRewardedVideoAdLoaded();
    }

    public void onCreate(Activity activity, Bundle bundle) {
        SdkManager.getInstance().onCreate(activity, bundle);
    }

    /**
     * Of the lifecycle forwards only onDestroy does work in SdkManager, where it releases the
     * shared floating popup; the others are empty there.
     */
    public void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    public void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        SdkManager.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    /**
     * Like the other ad calls, this loads through AdManager once the SDK is enabled and otherwise
     * calls onAdFailedToLoad with code 3.
     */
    public void showBannerAd(Activity activity, String codeId, int width, int height, int intervalSeconds, HgBannerAdCallback adCallback) {
        SdkManager.getInstance().showBannerAd(activity, codeId, width, height, intervalSeconds, adCallback);
    }

    public void showFullScreenVideoAd(Activity activity, String codeId, HgFullScreenVideoCallback adCallback) {
        SdkManager.getInstance().showFullScreenVideoAd(activity, codeId, adCallback);
    }

    public void showInterstitialAd(Activity activity, String codeId, HgInterstitialAdCallback adCallback) {
        SdkManager.getInstance().showInterstitialAd(activity, codeId, adCallback);
    }

    public void showNativeAd(Activity activity, String codeId, int adWidth, int adHeight, HgNativeAdCallback adCallback) {
        SdkManager.getInstance().showNativeAd(activity, codeId, adWidth, adHeight, adCallback);
    }

    public void showRewardedVideoAd(Activity activity, String codeId, HgRewardedVideoCallback adCallback) {
        SdkManager.getInstance().showRewardedVideoAd(activity, codeId, adCallback);
    }

    public void showSplashAd(Activity activity, String codeId, HgSplashAdCallback adCallback) {
        SdkManager.getInstance().showSplashAd(activity, codeId, adCallback);
    }
}
