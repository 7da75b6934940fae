/*
 * Adapts Sigmob's full-screen video object to the mediation full-screen ad contract. loadAd reads
 * the ad unit and user ids, builds a request, attaches an inner listener to the object from
 * sharedInstance() and starts loading. The same request is kept so that isAdLoaded can check
 * readiness by its placement id and showAd can pass it back when showing. The listener maps Sigmob
 * load, play-start, play-error, click and close events to the base class notifications, and it
 * ignores preload results and play end.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob全屏视频
 */
public class HgSigmobFullScreenVideoAd extends MediationFullScreenVideoAd {

    /**
     * Both fields are set together only after the ad unit id passes the check, so a null request
     * means no load has been started.
     */
    private WindFullScreenVideoAd mWindFullScreenVideoAd;
    private WindFullScreenAdRequest mWindFullScreenAdRequest;

    @Override
    public void loadAd(Activity activity, Bundle params) {
        if (params == null) {
            // A null bundle is treated as empty, which leads to the missing ad unit failure below;
            // userId falls back to an empty string when absent.
            params = new Bundle();
        }
        String adUnitId = params.getString("adUnitId");
        String userId = params.getString("userId", "");
        if (TextUtils.isEmpty(adUnitId)) {
            String msg = "Sigmob fullScreenVideoAd adUnitId 为空";
            log(msg);
            super.onAdFailedToLoad(4, msg);
            return;
        }

        // The options map is left empty, so the request carries no extra settings.
        Map<String, Object> options = new HashMap<>();
        mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        // The listener is set before loadAd so the load result reaches this wrapper.
        mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(new HgSigmobFullScreenVideoAdCallback());

        mWindFullScreenAdRequest = new WindFullScreenAdRequest(adUnitId, userId, options);
        mWindFullScreenVideoAd.loadAd(mWindFullScreenAdRequest);
    }

    @Override
    public void showAd(Activity activity, Bundle params) {
        // Shows only when isAdLoaded confirms readiness for the stored request's placement.
        // Otherwise, for example when showAd is called before loadAd, it logs and reports an
        // error.
        if (isAdLoaded()) {
            mWindFullScreenVideoAd.show(activity, mWindFullScreenAdRequest);
        } else {
            String msg = "Sigmob全屏广告未加载成功";
            log(msg);
            super.onError(msg);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // This activity-only overload goes straight to the base class and does not pass through
        // the readiness check above.
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        // Without a request there is no placement id to query, so the ad counts as not loaded.
        if (mWindFullScreenAdRequest == null) {
            return false;
        }
        String placementId = mWindFullScreenAdRequest.getPlacementId();
        return mWindFullScreenVideoAd != null
            && !TextUtils.isEmpty(placementId)
            && mWindFullScreenVideoAd.isReady(placementId);
    }

    class HgSigmobFullScreenVideoAdCallback implements WindFullScreenVideoAdListener {

        @Override
        public void onFullScreenVideoAdLoadSuccess(String placementId) {
            HgSigmobFullScreenVideoAd.super.onAdLoaded(HgSigmobFullScreenVideoAd.this);
        }

        @Override
        public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
            // nothing to do.
        }

        @Override
        public void onFullScreenVideoAdPreLoadFail(String placementId) {
            // nothing to do.
        }

        @Override
        public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
            // This message uses the placement id, while the play-error path uses the error
            // object's code and message.
            String msg = String.format("Sigmob fullScreenVideoAd 加载失败：%s", placementId);
            log(msg);
            HgSigmobFullScreenVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, msg);
        }

        @Override
        public void onFullScreenVideoAdPlayStart(String placementId) {
            HgSigmobFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
            String msg = String.format("Sigmob fullScreenVideoAd 展示失败，错误码：%d，%s",
                windAdError.getErrorCode(), windAdError.getMessage());
            log(msg);
            HgSigmobFullScreenVideoAd.super.onError(msg);
        }

        @Override
        public void onFullScreenVideoAdClicked(String placementId) {
            HgSigmobFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onFullScreenVideoAdPlayEnd(String placementId) {
            // nothing to do.
        }

        @Override
        public void onFullScreenVideoAdClosed(String placementId) {
            HgSigmobFullScreenVideoAd.super.onAdClosed();
        }
    }
}
