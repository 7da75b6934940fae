/*
 * Wraps a GDT unified banner view as a mediation banner ad. loadAd checks the ad unit id, destroys
 * any earlier view, then builds, configures and loads a new view whose listener forwards GDT
 * events to the base class. When an ad arrives, the view is handed to the base class with
 * setBannerView and load success is reported. The loaded flag lives in the base class and only the
 * receive callback sets it.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class HgGDTBannerAd extends MediationBannerAd {

    private UnifiedBannerView mUnifiedBannerView;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        super.loadAd(activity, serverParameters);

        final String adUnitId = serverParameters.getString("adUnitId");
        // The refresh interval defaults to 30 when the bundle has no entry and is passed to
        // setRefresh unchanged.
        final int refreshInterval = serverParameters.getInt("refreshInterval", 30);

        if(TextUtils.isEmpty(adUnitId)) {
            log("GDT Banner adUnitId 为空");
            onAdFailedToLoad(4, "GDT Banner adUnitId 为空");
            return;
        }

        // The old view is destroyed before the field is overwritten, so a reload does not leave
        // the earlier banner running alongside the new one.
        destroy(activity);
        mUnifiedBannerView = new UnifiedBannerView(activity, adUnitId, new HgGDTUnifiedBannerAdCallback());
        mUnifiedBannerView.setRefresh(refreshInterval);
        mUnifiedBannerView.loadAD();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        super.showAd(activity, serverParameters);
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    @Override
    public void destroy(Activity activity) {
        if(mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
    }

    class HgGDTUnifiedBannerAdCallback implements UnifiedBannerADListener {

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT banner 加载失败， 错误码：%d, %s", adError.getErrorCode(), adError.getErrorMsg()));
            HgGDTBannerAd.super.onAdFailedToLoad(
                    HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("GDT banner 加载失败， 错误码：%d, %s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADReceive() {
            mAdLoaded = true;
            // The view is registered with the base class before onAdLoaded, so listeners told
            // about the load can already display it.
            setBannerView(mUnifiedBannerView);
            HgGDTBannerAd.super.onAdLoaded(HgGDTBannerAd.this);
        }

        @Override
        public void onADClosed() {
            HgGDTBannerAd.super.onAdClosed();
        }

        @Override
        public void onADExposure() {
            // Exposure, not an explicit open, is what the base class receives as onAdOpened.
            HgGDTBannerAd.super.onAdOpened();
        }

        @Override
        public void onADClicked() {
            HgGDTBannerAd.super.onAdClicked();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    }
}
