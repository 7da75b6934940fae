/*
 * Adapts the TT rewarded-video SDK to the MediationRewardedVideoAd lifecycle. loadAd reads slot
 * settings from the Bundle and starts an asynchronous load whose result reaches
 * HgTTRewardVideoAdListener, which keeps a non-null ad in mTTRewardVideoAd and gives it a
 * HgTTRewardAdInteractionListener. That field is the state the members share: isAdLoaded tests it,
 * showAd needs it, and onAdClose clears it, so after an ad closes, loadAd must run again before
 * the next show. SDK events are forwarded to the matching superclass callbacks.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;

public class HgTTRewardedVideoAd extends MediationRewardedVideoAd {
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * 加载广告
     */
    @Override
    public void loadAd(Activity activity, Bundle params) {
        super.loadAd(activity, params);
        String adUnitId = params.getString("adUnitId");
        // Missing keys fall back to defaults: vertical orientation, a 1080x1920 image size, reward
        // name "coin" and a reward amount of 1.
        int orientation = params.getInt("orientation", AD_ORIENTATION_VERTICAL);
        int width = params.getInt("width", 1080);
        int height = params.getInt("height", 1920);
        String productName = params.getString("productName", "coin");
        int productCount = params.getInt("rewardAmount", 1);

        if (TextUtils.isEmpty(adUnitId)) {
            log("TT rewardedVideo adUnitId 为空");
            // An empty or missing adUnitId fails here synchronously, and no SDK request is made.
            super.onAdFailedToLoad(4, "TT rewardedVideo adUnitId 为空");
            return;
        }
        // 转换为TT的屏幕方向值
        int ttOrientation = (orientation == AD_ORIENTATION_VERTICAL) ? 1 : 2;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());

        // The express view size is fixed at 500x500 whatever width and height are; only the image
        // size follows them. Example: with no orientation key, the default vertical value maps to
        // 1, and any other value maps to 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(width, height)
                .setRewardName(productName) //奖励的名称
                .setRewardAmount(productCount)
                .setOrientation(ttOrientation)
                .build();
        // The outcome arrives later through HgTTRewardVideoAdListener, which reports onAdLoaded or
        // onAdFailedToLoad.
        ttAdNative.loadRewardVideoAd(adSlot, new HgTTRewardVideoAdListener());
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, Bundle params) {
        super.showAd(activity, params);
        // Without a loaded ad, nothing is shown and the failure goes to onError rather than to a
        // load callback.
        if (isAdLoaded()) {
            log("TT rewardedVideo 穿山甲激励视频开始展示");
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } else {
            log("TT rewardedVideo 穿山甲激励视频展示失败");
            super.onError("穿山甲激励视频展示失败");
        }
    }

    /**
     * 广告是否加载成功
     */
    @Override
    public boolean isAdLoaded() {
        // Becomes true only after a non-null ad arrives in onRewardVideoAdLoad, and false again
        // once that ad has closed.
        return mTTRewardVideoAd != null;
    }

    /**
     * TT广告加载回调
     */
    class HgTTRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

        // 加载错误
        @Override
        public void onError(int code, String message) {
            // Every SDK load error is reported as LOAD_AD_FAILED; the SDK's own code and message
            // survive only inside the text.
            log(String.format("TT rewardedVideoAd 加载失败，错误码：%d，%s", code, message));
            // 返回错误消息
            HgTTRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("TT rewardedVideoAd 加载失败，错误码：%d，%s", code, message));
        }

        // 广告缓存成功
        @Override
        public void onRewardVideoCached() {
            // 此处无需提供具体逻辑
        }

        // 广告加载成功
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // 不为空，代表加载成功
            if (ttRewardVideoAd != null) {
                // The ad is stored and its interaction listener attached before onAdLoaded fires,
                // so a caller that shows the ad from inside that callback already sees isAdLoaded
                // return true.
                mTTRewardVideoAd = ttRewardVideoAd;
                mTTRewardVideoAd.setRewardAdInteractionListener(new HgTTRewardAdInteractionListener());
                // 加载成功回调
                HgTTRewardedVideoAd.super.onAdLoaded(HgTTRewardedVideoAd.this);
            }
            // 加载失败
            else {
                log("TT rewardedVideoAd 加载失败，ttRewardVideoAd == null");
                // 返回错误消息
                HgTTRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "TT rewardedVideoAd 加载失败，ttRewardVideoAd == null");
            }
        }
    }

    /**
     * TT广告交互回调
     */
    class HgTTRewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onAdShow() {
            // 广告显示成功回调
            HgTTRewardedVideoAd.super.onAdOpened();
        }

        @Override
        public void onAdVideoBarClick() {
            // 广告点击回调
            HgTTRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            // 广告关闭时回调
            mTTRewardVideoAd = null;
            // The field is cleared first, so isAdLoaded is already false when onAdClosed reaches
            // callers, and a show from that callback fails until a new load.
            HgTTRewardedVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoComplete() {
            // 视频播放完毕，此处无需提供具体逻辑
        }

        @Override
        public void onVideoError() {
            // 视频播放出错
            log("TT rewardedVideoAd 视频出错");
            HgTTRewardedVideoAd.super.onError("TT rewardedVideoAd 视频出错");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // 此处返回奖励
            if (rewardVerify) {
                // The rewardAmount and rewardName passed by the SDK are ignored; onRewarded
                // carries no values, and an unverified reward is only logged.
                HgTTRewardedVideoAd.super.onRewarded();
            } else {
                log("TT rewardedVideoAd 奖励校验未通过");
            }
        }

        @Override
        public void onSkippedVideo() {
            // 此处无需提供具体逻辑
        }
    }
}
