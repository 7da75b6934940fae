/*
 * Adapts Sigmob's rewarded-video object to the mediation rewarded-ad contract. loadAd informs the
 * base class, checks the ad unit id, attaches an inner listener to the object from
 * sharedInstance() and loads a request that it keeps in a field. showAd shows that stored request
 * only when its placement is ready, and reports an error otherwise. The listener maps load, play,
 * click and close events to base notifications, with the reward tied to a complete view when the
 * ad closes.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob激励视频
 */
public class HgSigmobRewardedVideoAd extends MediationRewardedVideoAd {

    /**
     * Both fields are set only after the ad unit id passes the check, and isAdLoaded needs both to
     * be non-null before it asks for readiness.
     */
    private WindRewardedVideoAd mWindRewardedVideoAd;
    private WindRewardAdRequest mWindRewardAdRequest;

    @Override
    public void loadAd(final Activity activity, Bundle params) {
        // Callers must pass a non-null Bundle, because it is read directly after this call.
        super.loadAd(activity, params);
        String adUnitId = params.getString("adUnitId");
        // A missing userId becomes an empty string and is passed into the request unchanged.
        String userId = params.getString("userId", "");
        if (TextUtils.isEmpty(adUnitId)) {
            String msg = "Sigmob rewardedVideoAd adUnitId为空";
            log(msg);
            super.onAdFailedToLoad(4, msg);
            return;
        }
        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // The listener is attached before loadAd so the load outcome reaches this wrapper.
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(new HgSigmobRewardedAdCallback());

        Map<String, Object> options = new HashMap<>();
        mWindRewardAdRequest = new WindRewardAdRequest(adUnitId, userId, options);
        mWindRewardedVideoAd.loadAd(mWindRewardAdRequest);
    }

    /**
     * 显示激励广告
     */
    public void showAd(final Activity activity, Bundle params) {
        super.showAd(activity, params);
        if (isAdLoaded()) {
            mWindRewardedVideoAd.show(activity, mWindRewardAdRequest);
        } else {
            String msg = "Sigmob激励视频未加载成功";
            super.onError(msg);
        }
    }

    /**
     * 广告是否加载完成
     */
    public boolean isAdLoaded() {
        // This is false until a load request exists; after that, readiness is looked up by the
        // stored request's placement id.
        return mWindRewardedVideoAd != null &&
                mWindRewardAdRequest != null &&
                mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId());
    }

    class HgSigmobRewardedAdCallback implements WindRewardedVideoAdListener {

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            HgSigmobRewardedVideoAd.super.onAdLoaded(HgSigmobRewardedVideoAd.this);
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            // nothing to do.
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            // A preload failure is only logged, so the load outcome still comes from
            // onVideoAdLoadSuccess or onVideoAdLoadError.
            String msg = String.format("Sigmob rewardedVideoAd 预加载失败：%s", placementId);
            log(msg);
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
            String msg = String.format("Sigmob rewardedVideoAd 加载失败，错误码：%d，%s",
                windAdError.getErrorCode(), windAdError.getMessage());
            log(msg);
            HgSigmobRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, msg);
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            HgSigmobRewardedVideoAd.super.onAdOpened();
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
            String msg = String.format("Sigmob rewardedVideoAd 展示失败，错误码：%d，%s",
                windAdError.getErrorCode(), windAdError.getMessage());
            log(msg);
            HgSigmobRewardedVideoAd.super.onError(msg);
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            // nothing to do.
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            HgSigmobRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            // The reward is reported only when the reward info says the view completed, and always
            // before the close notification. For example, closing early produces only onAdClosed.
            if (windRewardInfo.isComplete()) {
                HgSigmobRewardedVideoAd.super.onRewarded();
            }
            HgSigmobRewardedVideoAd.super.onAdClosed();
        }
    }
}
