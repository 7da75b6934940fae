/*
 * Loads a GDT reward video for the mediation rewarded-video base class and controls when it may be
 * shown. loadAd clears the local loaded flag and creates a new RewardVideoAD, whose listener sets
 * the flag and forwards show, reward, click and close events. showAd displays the ad only when a
 * load has succeeded, the ad has not yet been shown, and the expiry timestamp is more than a
 * second away. Each refusal is reported through onError.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Hg ad Rewarded video ad 广点通激励视频广告
 * Remark：激励视频广告具有过期时间，具体的过期时间通过getExpireTimestamp()方法获得。
 * 在加载成功后，过了过期时间则不能进行广告展示，需要重新调用loadAD()方法进行广告拉取。
 */
public class HgGDTRewardedVideoAd extends MediationRewardedVideoAd {

    private RewardVideoAD mRewardVideoAd;
    /**
     * Reset on each load and set when it succeeds. Repeat shows are stopped by the hasShown and
     * expiry checks, not by this flag.
     */
    private boolean mAdLoaded;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        super.loadAd(activity, serverParameters);

        final String adUnitId = serverParameters.getString("adUnitId");
        if(TextUtils.isEmpty(adUnitId)) {
            log("GDT rewardedVideoAd adUnitId 为空");
            super.onAdFailedToLoad(4, "GDT rewardedVideoAd adUnitId 为空");
            return;
        }

        // The flag is cleared only after the id check passes, so a load that fails for a missing
        // id leaves the previous state as it was.
        mAdLoaded = false;
        mRewardVideoAd = new RewardVideoAD(activity, adUnitId, new HgGDTRewardVideoAdCallback());
        /**
         * 加载激励视频
         */
        mRewardVideoAd.loadAD();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        super.showAd(activity, serverParameters);
        // 必须在onADLoad之后才能展示激励视频广告。
        if (isAdLoaded()) {
            if (!mRewardVideoAd.hasShown()) {// 此条广告未展示
                //广告展示检查：当前时间应在广告有效期内
                long delta = 1000;//给广告过期时间预留的缓冲，单位ms
                // With the 1000 ms buffer, an expiry timestamp of 60000 allows showing only while
                // elapsedRealtime is below 59000.
                if (SystemClock.elapsedRealtime() < (mRewardVideoAd.getExpireTimestamp() - delta)) {
                    mRewardVideoAd.showAD(activity);
                } else {
                    super.onError("广点通:" + "激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                super.onError("广点通:" + "此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            super.onError("广点通广告未加载成功");
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        // Requires both an instance and the flag set by onADLoad; loadAd clears the flag before it
        // creates the instance.
        return mRewardVideoAd != null && mAdLoaded;
    }

    class HgGDTRewardVideoAdCallback implements RewardVideoADListener {

        @Override
        public void onADLoad() {
            // The flag is set before onAdLoaded, so a listener that shows from that callback
            // passes the isAdLoaded check.
            mAdLoaded = true;
            HgGDTRewardedVideoAd.super.onAdLoaded(HgGDTRewardedVideoAd.this);

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            HgGDTRewardedVideoAd.super.onAdOpened();
        }

        @Override
        public void onReward() {
            // The reward is forwarded on its own, not tied to completion; onVideoComplete does
            // nothing.
            HgGDTRewardedVideoAd.super.onRewarded();
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onADClick() {
            HgGDTRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            HgGDTRewardedVideoAd.super.onAdClosed();
        }

        @Override
        public void onError(AdError adError) {
            int errorCode = adError.getErrorCode();
            String msg = String.format("GDT rewardedVideoAd 加载失败，错误码：%d，%s",
                            adError.getErrorCode(), adError.getErrorMsg());
            log(msg);

            // Error code 5012 is reported as a general error rather than a load failure; every
            // other code fails the load with LOAD_AD_FAILED.
            if(errorCode == 5012){
                HgGDTRewardedVideoAd.super.onError(msg);
            } else {
                HgGDTRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, msg);
            }
        }
    }
}
