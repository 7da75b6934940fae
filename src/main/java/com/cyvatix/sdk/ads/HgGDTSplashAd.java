/*
 * Adapts the GDT splash SDK to the mediation splash contract in two steps: loadAd builds a
 * SplashAD wired to the inner callback and only fetches, and a later showAd renders the fetched ad
 * into the inherited mSplashContainer. The callback turns SDK events into base-class
 * notifications. onADLoaded sets the inherited mAdLoaded flag, which isAdLoaded combines with a
 * non-null mSplashAd. So loadAd has to run, and its load has to finish, before showAd can display
 * anything.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class HgGDTSplashAd extends MediationSplashAd {

    private SplashAD mSplashAd;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        super.loadAd(activity, serverParameters);
        String adUnitId = serverParameters.getString("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            log("GDT splashAd adUnitId为空");
            // An empty adUnitId reports code 4 and returns before any SplashAD is built, so no SDK
            // request is made.
            super.onAdFailedToLoad(4, "GDT splashAd adUnitId为空");
            return;
        }
        mSplashAd = new SplashAD(activity, adUnitId, new HgGDTSplashAdCallback());
        // Fetches without displaying, so the ad is held until showAd supplies a container.
        mSplashAd.fetchAdOnly();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        super.showAd(activity, serverParameters);
        // With no container, this returns silently and no callback is fired.
        if (mSplashContainer == null) {
            return;
        }
        if (mSplashAd == null) {
            super.onAdFailedToLoad(4, "GDT splashAd adUnitId为空");
            return;
        }
        // Draws the fetched ad into the container; the SDK then reports presentation through
        // onADPresent.
        mSplashAd.showAd(mSplashContainer);
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mSplashAd != null && mAdLoaded;
    }


    /**
     * A non-static inner class, so it can reach the outer instance's mAdLoaded and its base-class
     * methods through HgGDTSplashAd.super.
     */
    class HgGDTSplashAdCallback implements SplashADListener {

        @Override
        public void onADDismissed() {
            // HgGDTSplashAd.super calls the base implementation directly and skips any override in
            // the outer class.
            HgGDTSplashAd.super.onAdClosed();
        }

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT splashAd 加载失败，错误码: %d, %s", adError.getErrorCode(), adError.getErrorMsg()));
            // The same SDK code and message that were logged are forwarded under LOAD_AD_FAILED.
            HgGDTSplashAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("GDT splashAd 加载失败，错误码: %d, %s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADPresent() {
            HgGDTSplashAd.super.onAdOpened();
        }

        @Override
        public void onADClicked() {
            HgGDTSplashAd.super.onAdClicked();
        }

        /**
         * Countdown ticks and exposure are not forwarded; a showing is reported only from
         * onADPresent.
         */
        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onADExposure() {

        }


        @Override
        public void onADLoaded(long expireTimestamp) {
            // The flag is set before the base is notified, so a listener that calls isAdLoaded
            // from onAdLoaded already sees true.
            mAdLoaded = true;
            HgGDTSplashAd.super.onAdLoaded(HgGDTSplashAd.this);

        }
    }
}
