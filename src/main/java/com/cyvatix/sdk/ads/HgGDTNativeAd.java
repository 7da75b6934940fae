/*
 * Requests one GDT native express ad and hands its view to the mediation native base class. loadAd
 * destroys any held view, reads the ad unit id and the requested size, and converts the size
 * through px2dip into an ADSize. It then sets video options, duration limits and a play policy
 * before loading a single ad. The listener keeps the first returned view, renders it, registers it
 * with setNativeAdView and then reports load success.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class HgGDTNativeAd extends MediationNativeAd {

    private NativeExpressAD mNativeExpressAd;
    private NativeExpressADView mNativeExpressAdView;
    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        super.loadAd(activity, serverParameters);
        // destroy runs before the id check, so even a call that fails for a missing id destroys
        // the view held from before.
        destroy(activity);
        final String adUnitId = serverParameters.getString("adUnitId");
        // Width and height each default to 600 and are treated as pixels, which getGDTNativeAdSize
        // converts to dp.
        final int adWidth = serverParameters.getInt("width", 600);
        final int adHeight = serverParameters.getInt("height", 600);

        if(TextUtils.isEmpty(adUnitId)) {
            log("GDT nativeAd adUnitId为空");
            onAdFailedToLoad(4, "GDT nativeAd adUnitId为空");
            return;
        }

        ADSize adSize = getGDTNativeAdSize(activity.getApplicationContext(), adWidth, adHeight);

        mNativeExpressAd = new NativeExpressAD(activity, adSize, adUnitId, new HgGDTNativeAdCallback());
        VideoOption videoOption = getVideoOption();
        if(videoOption != null) {
            mNativeExpressAd.setVideoOption(videoOption);
        }
        mNativeExpressAd.setMinVideoDuration(0);
        mNativeExpressAd.setMaxVideoDuration(0);

        //设置视频播放策略
        int videoPlayPolicy = getVideoPlayPolicy(1, activity);
        mNativeExpressAd.setVideoPlayPolicy(videoPlayPolicy);

        // Requests a count of one ad; onADLoaded uses only the first element of the returned list.
        mNativeExpressAd.loadAD(1);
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
    public void destroy(Activity activity) {
        if(mNativeExpressAdView != null) {
            mNativeExpressAdView.destroy();
        }
    }

    /**
     * 在GDT中 使用dp单位
     * @param context
     * @param controlWidth
     * @param controlHeight
     * @return
     */
    private ADSize getGDTNativeAdSize(Context context, int controlWidth, int controlHeight) {
        // The dp size depends on px2dip and the device density, so the same 600-pixel default
        // yields different ADSize values on different screens.
        int dpWidth = px2dip(context, controlWidth);
        int dpHeight = px2dip(context, controlHeight);
        return new ADSize(dpWidth, dpHeight);
    }

    public VideoOption getVideoOption() {

        // Builds a fresh option on each call: auto-play policy 1, muted while auto-playing, and
        // unmuted on the detail page.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);//设置自动播放时为静音
        builder.setDetailPageMuted(false);//设置视频详情页初始化状态

        return builder.build();
    }

    /*****
     *  获取播放策略，播放策略为以下常量中的一个
     * @param state  1 WIFI,始终自动播放视频;
     *               2 NONE,不自动播放视频;
     *               0 AUTO,仅wifi环境自动播放
     * @param context
     * @return
     */
    public int getVideoPlayPolicy(int state, Context context) {
        // Maps the requested state to a policy. States 1 and 2 pass through unchanged. State 0
        // resolves by Wi-Fi status, giving 1 when connected and 2 otherwise. Any other state keeps
        // the initial 0. For example, state 0 with Wi-Fi off returns 2.
        int videoPolicy = 0;
        switch (state) {
            case 1:
                videoPolicy = 1;
                break;
            case 2:
                videoPolicy = 2;
                break;
            case 0: {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = null;
                try {
                    // Any exception from the lookup is printed and leaves wifiInfo null, which
                    // then selects policy 2, the same as a disconnected network.
                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (wifiInfo == null || !wifiInfo.isConnected()) {
                    videoPolicy = 2;
                } else {
                    videoPolicy = 1;
                }
            }
            break;
        }
        return videoPolicy;
    }

    class HgGDTNativeAdCallback implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT nativeAd 加载失败，错误码：%d，%s", adError.getErrorCode(), adError.getErrorMsg()));
            HgGDTNativeAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("GDT nativeAd 加载失败，错误码：%d，%s",
                            adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A view from an earlier load is destroyed before it is replaced, so only the newest
            // view is held.
            if(mNativeExpressAdView != null) {
                mNativeExpressAdView.destroy();
            }
            // With an empty list, get(0) throws IndexOutOfBoundsException and no load success is
            // reported.
            mNativeExpressAdView = list.get(0);

            // Render is requested before the view is registered and success is reported; a render
            // failure is only logged in onRenderFail and does not undo the load report.
            mNativeExpressAdView.render();
            setNativeAdView(mNativeExpressAdView);
            HgGDTNativeAd.super.onAdLoaded(HgGDTNativeAd.this);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            log("GDT nativeAd 渲染失败");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            HgGDTNativeAd.super.onAdOpened();
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            HgGDTNativeAd.super.onAdClicked();
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            HgGDTNativeAd.super.onAdClosed();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    }
}
