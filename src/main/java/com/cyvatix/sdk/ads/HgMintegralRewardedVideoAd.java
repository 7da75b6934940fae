/*
 * Wraps a Mintegral rewarded-video handler in the mediation rewarded-ad contract. loadAd checks
 * the ad unit id, builds a handler bound to the activity, attaches an inner listener and starts
 * loading. The listener turns Mintegral callbacks into the base class's loaded, failed, opened,
 * rewarded, clicked, closed and error notifications. showAd depends on an earlier load: it shows
 * only when the handler exists and reports ready, and otherwise reports an error.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

/**
 * Mintegral激励视频
 */
public class HgMintegralRewardedVideoAd extends MediationRewardedVideoAd {

    /**
     * Created only when loadAd gets past the ad unit check, so it stays null until then and
     * isAdLoaded treats that as not loaded.
     */
    private MTGRewardVideoHandler mMtgRewardVideoHandler;

    @Override
    public void loadAd(final Activity activity, Bundle params) {
        // Callers must pass a non-null Bundle, because the ad unit id is read from it directly.
        super.loadAd(activity, params);
        String adUnitId = params.getString("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            String msg = "Mintegral rewardedVideoAd adUnitId为空";
            log(msg);
            // An empty or missing ad unit id fails at once without creating a handler, so any
            // handler from an earlier load is left in place.
            super.onAdFailedToLoad(4, msg);
            return;
        }

        mMtgRewardVideoHandler =
            new MTGRewardVideoHandler(
                activity,
                "",
                adUnitId
            );
        // The listener is attached before load() so the load result reaches this wrapper.
        mMtgRewardVideoHandler.setRewardVideoListener(new HgMintegralRewardedVideoAdCallback());
        mMtgRewardVideoHandler.load();
    }

    /**
     * 显示激励广告
     */
    public void showAd(final Activity activity, Bundle params) {
        super.showAd(activity, params);
        if (isAdLoaded()) {
            mMtgRewardVideoHandler.show("1");
        } else {
            String msg = "MTG激励视频未加载成功";
            super.onError(msg);
        }
    }

    /**
     * 广告是否加载完成
     */
    public boolean isAdLoaded() {
        // Readiness comes from the handler; before any successful loadAd the null check makes this
        // false, and showAd then reports an error instead of showing.
        return mMtgRewardVideoHandler != null && mMtgRewardVideoHandler.isReady();
    }

    class HgMintegralRewardedVideoAdCallback implements RewardVideoListener {

        @Override
        public void onLoadSuccess(String placementId, String unitId) {
            // nothing to do.
        }
        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            // Loaded is reported here, while onLoadSuccess is left empty.
            HgMintegralRewardedVideoAd.super.onAdLoaded(HgMintegralRewardedVideoAd.this);
        }
        @Override
        public void onVideoLoadFail(String errorMsg) {
            String msg = String.format("Mintegral rewardedVideoAd 加载失败：%s", errorMsg);
            log(msg);
            HgMintegralRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, msg);
        }
        @Override
        public void onAdShow() {
            HgMintegralRewardedVideoAd.super.onAdOpened();
        }
        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            // The reward is reported only for a complete view and before the close notification,
            // so a viewer who quits early produces only onAdClosed.
            if (isCompleteView) {
                HgMintegralRewardedVideoAd.super.onRewarded();
            }
            HgMintegralRewardedVideoAd.super.onAdClosed();
        }
        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            HgMintegralRewardedVideoAd.super.onAdClicked();
        }
        @Override
        public void onVideoComplete(String placementId, String unitId) {
            // nothing to do
        }
        @Override
        public void onEndcardShow(String placementId, String unitId) {
            // nothing to do
        }
        @Override
        public void onShowFail(String errorMsg) {
            String msg = String.format("Mintegral rewardedVideoAd 展示失败：%s", errorMsg);
            log(msg);
            HgMintegralRewardedVideoAd.super.onError(msg);
        }
    }
}
