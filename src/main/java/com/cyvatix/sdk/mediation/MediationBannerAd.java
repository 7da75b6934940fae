/*
 * Adds banner state to the ad base: load and interaction listeners, the banner View, and protected
 * notify methods that subclasses call to forward events. Load results reach the listener at most
 * once per instance. The first onAdLoaded or onAdFailedToLoad clears isFirstLoad, and any later
 * call returns early. onAdOpened is gated the same way by isFirstOpened, while clicks and closes
 * pass on every call. A null listener drops the event, and destroy does nothing unless it is
 * overridden.
 */
package com.cyvatix.sdk.mediation;

import android.app.Activity;
import android.view.View;

import com.cyvatix.sdk.mediation.interfaces.MediationBannerAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationBannerAdLoadCallback;

/**
 * Base class for all mediation banner ad formats.
 */
public abstract class MediationBannerAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationBannerAdLoadCallback mMediationAdLoadCallback;

    public MediationBannerAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    public void setMediationAdLoadCallback(MediationBannerAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationBannerAdInteractionCallback mMediationAdInteractionCallback;

    public MediationBannerAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    public void setMediationAdInteractionCallback(MediationBannerAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    /**
     * 属性 mBannerView
     */
    private View mBannerView;

    public View getBannerView() {
        return mBannerView;
    }

    public void setBannerView(View view) {
        this.mBannerView = view;
    }

    /**
     * 属性 isFirstOpened
     */
    protected boolean isFirstOpened = true;

    /**
     * 属性 isFirstLoad
     */
    protected boolean isFirstLoad = true;

    /**
     * 销毁
     */
    public void destroy(Activity hostActivity) {}

    /**
     * 加载成功
     *
     * @param bannerAd 广告对象
     */
    protected void onAdLoaded(MediationBannerAd bannerAd) {
        // isFirstLoad is shared with onAdFailedToLoad. If a failure comes first and a success
        // follows, only onAdFailedToLoad reaches the listener.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            return;
        }
        // The flag is cleared even when no listener is set, so a listener attached after the first
        // result never receives it.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(bannerAd);
        }
    }

    /**
     * 加载失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    protected void onAdFailedToLoad(int errorCode, String errorMessage) {
        // This uses the same one-shot gate as onAdLoaded, and whichever of the two runs first
        // wins.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            return;
        }
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdFailedToLoad(errorCode, errorMessage);
        }
    }

    /**
     * 打开
     */
    protected void onAdOpened() {
        // Nothing resets isFirstOpened, so later opens on the same instance are not forwarded.
        if (isFirstOpened) {
            isFirstOpened = false;
        } else {
            return;
        }
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onAdOpened();
        }
    }

    /**
     * 点击
     */
    protected void onAdClicked() {
        // This method has no gate, so every click is forwarded.
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onAdClicked();
        }
    }

    /**
     * 关闭
     */
    protected void onAdClosed() {
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onAdClosed();
        }
    }
}
