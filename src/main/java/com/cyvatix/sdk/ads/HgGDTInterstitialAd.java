/*
 * Adapts a GDT unified interstitial to the mediation interstitial ad. loadAd creates a fresh
 * instance for the configured ad unit and starts a load. The listener sets the base class
 * mAdLoaded flag on receipt and forwards open, click, close and load-failure events. showAd
 * displays the ad only while isAdLoaded holds.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class HgGDTInterstitialAd extends MediationInterstitialAd {

    /**
     * The bundle key under which the server parameters carry the ad unit id.
     */
    private static final String META_DATA_INTERSTITIAL_AD_KEY_NAME = "adUnitId";

    private UnifiedInterstitialAD mUnifiedInterstitialAd;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        // A null bundle becomes an empty one, so the missing-id branch fails the load with code 4.
        if(serverParameters == null) serverParameters = new Bundle();
        final String adUnitId = serverParameters.getString(META_DATA_INTERSTITIAL_AD_KEY_NAME);
        if(TextUtils.isEmpty(adUnitId)) {
            log("GDT interstitialAd adUnitId为空");
            super.onAdFailedToLoad(4, "GDT interstitialAd adUnitId为空");
            return;
        }
        mUnifiedInterstitialAd = new UnifiedInterstitialAD(activity, adUnitId, new HgGDTInterstitialAdCallback());
        mUnifiedInterstitialAd.loadAD();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        // Without a loaded ad the call returns silently and raises no error to the base class.
        if(isAdLoaded()) {
            mUnifiedInterstitialAd.show(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // Both a created instance and a received ad are required; mAdLoaded on its own is not
        // enough.
        return mUnifiedInterstitialAd != null && mAdLoaded;
    }

    class HgGDTInterstitialAdCallback implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // Setting the flag before onAdLoaded lets code that reacts to the load call showAd
            // right away.
            mAdLoaded = true;
            HgGDTInterstitialAd.super.onAdLoaded(HgGDTInterstitialAd.this);
        }

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT interstitialAd 加载失败, 错误码：%d, %s", adError.getErrorCode(), adError.getErrorMsg()));
            HgGDTInterstitialAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("GDT interstitialAd 加载失败, 错误码：%d, %s",
                            adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
            HgGDTInterstitialAd.super.onAdOpened();
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            HgGDTInterstitialAd.super.onAdClicked();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            HgGDTInterstitialAd.super.onAdClosed();
        }

        @Override
        public void onVideoCached() {

        }
    }
}
