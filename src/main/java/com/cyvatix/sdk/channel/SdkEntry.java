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
    public void HgPay(Activity activity, PayParam param, HgPayCallBack payBack) {
        SdkManager.getInstance().pay(activity, param, payBack);
    }

    public void adInitial(Activity activity, String appKey, String channel, HgAdCallBack callBack) {
        SdkManager.getInstance().initSdk(activity, appKey, channel, callBack);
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

    public void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
    }

    public void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, strings, grantResults);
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

    public void showBannerAd(Activity activity, String Id, int adView, int adSize, int channel, HgBannerAdCallback adCallback) {
        SdkManager.getInstance().showBannerAd(activity, Id, adView, adSize, channel, adCallback);
    }

    public void showFullScreenVideoAd(Activity activity, String Id, HgFullScreenVideoCallback adCallback) {
        SdkManager.getInstance().showFullScreenVideoAd(activity, Id, adCallback);
    }

    public void showInterstitialAd(Activity activity, String Id, HgInterstitialAdCallback adCallback) {
        SdkManager.getInstance().showInterstitialAd(activity, Id, adCallback);
    }

    public void showNativeAd(Activity activity, String Id, int adWidth, int adHeight, HgNativeAdCallback adCallback) {
        SdkManager.getInstance().showNativeAd(activity, Id, adWidth, adHeight, adCallback);
    }

    public void showRewardedVideoAd(Activity activity, String Id, HgRewardedVideoCallback adCallback) {
        SdkManager.getInstance().showRewardedVideoAd(activity, Id, adCallback);
    }

    public void showSplashAd(Activity activity, String Id, HgSplashAdCallback adCallback) {
        SdkManager.getInstance().showSplashAd(activity, Id, adCallback);
    }
}
