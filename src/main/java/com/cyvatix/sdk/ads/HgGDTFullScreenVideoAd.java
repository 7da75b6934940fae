/*
 * Loads and shows a GDT unified interstitial in full-screen form as a mediation full-screen video
 * ad. loadAd releases any earlier instance, creates a new one with a listener, applies video
 * options and duration limits, and starts a full-screen load. showAd displays the ad only once
 * isAdLoaded holds. The listener sets the shared mAdLoaded flag on receipt and attaches a media
 * listener for one pattern type. On close it releases the instance, so each later show needs a new
 * load.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class HgGDTFullScreenVideoAd extends MediationFullScreenVideoAd {

    private UnifiedInterstitialAD mUnifiedInterstitialAd;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        // A null bundle is replaced with an empty one, so a missing id takes the failure path with
        // code 4.
        if(serverParameters == null) serverParameters = new Bundle();
        final String adUnitId = serverParameters.getString("adUnitId");
        if(TextUtils.isEmpty(adUnitId)) {
            log("GDT fullScreen adUnitId为空");
            super.onAdFailedToLoad(4, "GDT fullScreenVideo adUnitId为空");
            return;
        }
        // Releasing first closes and destroys any earlier ad and clears mAdLoaded before the new
        // instance is created.
        releaseAd();
        mUnifiedInterstitialAd = new UnifiedInterstitialAD(activity, adUnitId, new HgGDTFullScreenVideoAdCallback());

        VideoOption videoOption = new VideoOption.Builder().build();
        videoOption.getAutoPlayPolicy();
        mUnifiedInterstitialAd.setVideoOption(videoOption);

        mUnifiedInterstitialAd.setMinVideoDuration(5);
        mUnifiedInterstitialAd.setMaxVideoDuration(30);

        //设置视频播放策略
        mUnifiedInterstitialAd.setVideoPlayPolicy(1);

        mUnifiedInterstitialAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        // When nothing is loaded, the call does nothing and reports no error.
        if(isAdLoaded()) {
            mUnifiedInterstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        // Both conditions must hold. releaseAd nulls the instance and clears mAdLoaded.
        return mUnifiedInterstitialAd != null && mAdLoaded;
    }

    private void releaseAd() {
        if (mUnifiedInterstitialAd != null) {
            mUnifiedInterstitialAd.close();
            mUnifiedInterstitialAd.destroy();
            mUnifiedInterstitialAd = null;
        }
        // This runs even when no instance exists, so the flag is also cleared on the first load.
        mAdLoaded = false;
    }

    class HgGDTFullScreenVideoAdCallback implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // The flag is set before onAdLoaded, so a listener that calls isAdLoaded or showAd
            // from that callback sees the ad as ready.
            mAdLoaded = true;
            HgGDTFullScreenVideoAd.super.onAdLoaded(HgGDTFullScreenVideoAd.this);

            // 分辨出视频素材与非视频素材
            if (mUnifiedInterstitialAd.getAdPatternType() == 2) {
                mUnifiedInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() { //视频素材正在加载

                    }

                    @Override
                    public void onVideoError(AdError error) {
                        log(String.format("GDT fullScreenVideoAd 加载失败, 错误码：%d, %s", error.getErrorCode(), error.getErrorMsg()));
                        // A playback error is reported through the load-failure path, with
                        // SHOW_AD_FAILED as its code.
                        HgGDTFullScreenVideoAd.super.onAdFailedToLoad(
                                HgAdStatusCode.SHOW_AD_FAILED,
                                String.format("GDT fullScreenVideoAd 播放失败, 错误码：%d, %s", error.getErrorCode(), error.getErrorMsg()));
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
            }

        }

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT fullScreenVideoAd 加载失败, 错误码：%d, %s", adError.getErrorCode(), adError.getErrorMsg()));
            HgGDTFullScreenVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("GDT fullScreenVideoAd 加载失败, 错误码：%d, %s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
            HgGDTFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            HgGDTFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // Close is reported before release, so the base class sees it while the instance still
            // exists; after releaseAd, isAdLoaded stays false until a new load succeeds.
            HgGDTFullScreenVideoAd.super.onAdClosed();
            releaseAd();
        }

        @Override
        public void onVideoCached() {

        }
    }
}
