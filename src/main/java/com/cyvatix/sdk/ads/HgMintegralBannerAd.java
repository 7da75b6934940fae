/*
 * Loads a Mintegral banner view and hands it to the mediation banner base once it has loaded.
 * loadAd reads the unit id, size and refresh interval from the bundle, then configures an
 * MTGBannerView with a listener and starts the load. The listener sets the inherited mAdLoaded
 * flag and registers the view through setBannerView before reporting success. isAdLoaded reads
 * only that flag, and destroy releases the view.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationBannerAd;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

public class HgMintegralBannerAd extends MediationBannerAd {

    private MTGBannerView mMintegralBannerView;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        super.loadAd(activity, serverParameters);
        String adUnitId = serverParameters.getString("adUnitId");
        // When the keys are absent, the banner uses 600 by 90 and a refresh interval of 30.
        int bannerWidth = serverParameters.getInt("width", 600);
        int bannerHeight = serverParameters.getInt("height", 90);
        int refreshTime = serverParameters.getInt("refreshInterval", 30);
        if (TextUtils.isEmpty(adUnitId)) {
            log("Mintegral banner adUnitId 为空");
            // Called without super, so it reaches the base implementation unless this class
            // overrides it.
            onAdFailedToLoad(4, "Mintegral banner adUnitId 为空");
            return;
        }
        mMintegralBannerView = new MTGBannerView(activity);
        BannerSize bannerSize = new BannerSize(5, bannerWidth, bannerHeight);
        // An empty string is passed before adUnitId, which identifies the banner unit.
        mMintegralBannerView.init(bannerSize, "", adUnitId);
        // The close button is allowed; tapping it arrives as onCloseBanner and is reported as a
        // close.
        mMintegralBannerView.setAllowShowCloseBtn(true);
        mMintegralBannerView.setRefreshTime(refreshTime);
        mMintegralBannerView.setBannerAdListener(new HgMintegralBannerAdCallback());
        mMintegralBannerView.load();
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        super.showAd(activity, serverParameters);
    }

    @Override
    public boolean isAdLoaded() {
        // Depends only on the flag set in onLoadSuccessed; the view itself is not queried.
        return mAdLoaded;
    }

    @Override
    public void destroy(Activity activity) {
        // The null check covers destroy being called when loadAd never created a view, for example
        // after an empty adUnitId.
        if (mMintegralBannerView != null) mMintegralBannerView.release();
    }

    class HgMintegralBannerAdCallback implements BannerAdListener {

        @Override
        public void onLoadFailed(String msg) {
            log(String.format("Mintegral banner 加载失败：%s", msg));
            HgMintegralBannerAd.super.onAdFailedToLoad(4, String.format("Mintegral banner 加载失败：%s", msg));
        }

        @Override
        public void onLoadSuccessed() {
            // The flag and the banner view are set before onAdLoaded, so the base can use the view
            // as soon as it is notified.
            mAdLoaded = true;
            setBannerView(mMintegralBannerView);
            HgMintegralBannerAd.super.onAdLoaded(HgMintegralBannerAd.this);
        }

        @Override
        public void onLogImpression() {
            // The impression event is the one reported as the ad opening.
            HgMintegralBannerAd.super.onAdOpened();
        }

        @Override
        public void onClick() {
            HgMintegralBannerAd.super.onAdClicked();
        }

        @Override
        public void closeFullScreen() {

        }

        @Override
        public void onLeaveApp() {

        }

        @Override
        public void showFullScreen() {

        }

        @Override
        public void onCloseBanner() {
            HgMintegralBannerAd.super.onAdClosed();
        }
    }
}
