/*
 * Wraps a Sigmob splash ad. loadAd checks the ad unit id, builds a splash request with auto-hide
 * disabled, then constructs the splash object with the activity, the request and an inner
 * listener. Nothing else in this class starts or shows it, and show and readiness fall through to
 * the base class. The listener maps presentation, click and close events to the base
 * notifications.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationSplashAd;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

/**
 * Sigmob开屏广告
 */
public class HgSigmobSplashAd extends MediationSplashAd {

    private WindSplashAD mWindSplashAd;

    @Override
    public void loadAd(Activity activity, Bundle params) {
        // The ad unit id is read from params directly, so callers must pass a non-null Bundle.
        super.loadAd(activity, params);
        String adUnitId = params.getString("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            String msg = "Sigmob splashAd adUnitId为空";
            log(msg);
            super.onAdFailedToLoad(4, msg);
            return;
        }
        // The user id is fixed to an empty string instead of being read from params.
        String userId = "";
        WindSplashAdRequest adRequest = new WindSplashAdRequest(adUnitId, userId, null);
        adRequest.setDisableAutoHideAd(true);
        adRequest.setFetchDelay(5);
        mWindSplashAd = new WindSplashAD(activity, null, adRequest, new HgSigmobSplashCallback());
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public void showAd(Activity activity, Bundle params) {
        super.showAd(activity, params);
    }

    @Override
    public boolean isAdLoaded() {
        return super.isAdLoaded();
    }

    class HgSigmobSplashCallback implements WindSplashADListener {

        @Override
        public void onSplashAdSuccessPresentScreen() {
            HgSigmobSplashAd.super.onAdOpened();
        }

        @Override
        public void onSplashAdFailToPresent(WindAdError windAdError, String placementId) {
            // A failure to present is reported as a load failure with LOAD_AD_FAILED, carrying
            // Sigmob's error code and message.
            String msg = String.format("Sigmob splashAd 加载失败, 错误码: %d,  %s",
                windAdError.getErrorCode(), windAdError.getMessage());
            log(msg);
            HgSigmobSplashAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, msg);
        }

        @Override
        public void onSplashAdClicked() {
            HgSigmobSplashAd.super.onAdClicked();
        }

        @Override
        public void onSplashClosed() {
            HgSigmobSplashAd.super.onAdClosed();
        }
    }
}
