/*
 * Loads and shows a Mintegral interstitial video through the mediation full-screen contract.
 * loadAd builds a handler from the placement and unit ids, attaches the inner listener and starts
 * loading. isAdLoaded asks the handler whether it is ready, and showAd plays the ad only in that
 * case. The listener turns video-ready, click, show, close and failure events into base-class
 * notifications.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class HgMintegralFullScreenVideoAd extends MediationFullScreenVideoAd {

    private MTGInterstitialVideoHandler mMtgInterstitialVideoHandler;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        if (serverParameters == null) {
            serverParameters = new Bundle();
        }
        String adUnitId = serverParameters.getString("adUnitId");
        // placementId is optional and defaults to empty; only adUnitId is required.
        String placementId = serverParameters.getString("placementId", "");
        if (TextUtils.isEmpty(adUnitId)) {
            log("Mintegral fullScreenVideoAd adUnitId 为空");
            super.onAdFailedToLoad(4, "Mintegral fullScreenVideoAd adUnitId 为空");
            return;
        }
        // Each load builds a new handler, replacing the previous one and its readiness.
        mMtgInterstitialVideoHandler = new MTGInterstitialVideoHandler(activity, placementId, adUnitId);
        mMtgInterstitialVideoHandler.setInterstitialVideoListener(new HgMintegralInterstitialVideoCallback());
        mMtgInterstitialVideoHandler.load();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        if (serverParameters == null) {
            serverParameters = new Bundle();
        }
        if (isAdLoaded()) {
            // Whether the ad appears is reported later, through onAdShow or onShowFail.
            mMtgInterstitialVideoHandler.show();
        } else {
            super.onError("MTG全屏广告未加载成功");
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        // Readiness comes from the handler, not from a local flag.
        return mMtgInterstitialVideoHandler != null && mMtgInterstitialVideoHandler.isReady();
    }

    class HgMintegralInterstitialVideoCallback implements InterstitialVideoListener {

        @Override
        public void onLoadSuccess(String placementId, String unitId) {

        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            HgMintegralFullScreenVideoAd.super.onAdLoaded(HgMintegralFullScreenVideoAd.this);
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            log(String.format("Mintegral fullScreenVideoAd 加载失败：%s", errorMsg));
            HgMintegralFullScreenVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("Mintegral fullScreenVideoAd 加载失败：%s", errorMsg));
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            HgMintegralFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onVideoComplete(String placementId, String unitId) {

        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {

        }

        @Override
        public void onAdShow() {
            HgMintegralFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            // A close is reported whether or not the video was watched to the end.
            HgMintegralFullScreenVideoAd.super.onAdClosed();
        }

        @Override
        public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {

        }

        @Override
        public void onShowFail(String errorMsg) {
            log(String.format("Mintegral fullScreenVideoAd 展示失败：%s", errorMsg));
            // The log gets the formatted message, while onError receives the raw SDK message.
            HgMintegralFullScreenVideoAd.super.onError(errorMsg);
        }
    }
}
