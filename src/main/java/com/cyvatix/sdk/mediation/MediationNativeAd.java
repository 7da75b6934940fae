/*
 * Base for native ads: it holds load and interaction listeners plus the View that renders the ad.
 * Subclasses call its protected methods to forward load success, load failure, open, click and
 * close. Each forwarding method drops the event when its listener is null and otherwise passes it
 * on every call. destroy is abstract here, so each concrete native ad must supply its own
 * teardown, unlike the banner and splash bases, whose destroy has an empty body.
 */
package com.cyvatix.sdk.mediation;

import android.app.Activity;
import android.view.View;

import com.cyvatix.sdk.mediation.interfaces.MediationNativeAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationNativeAdLoadCallback;

/**
 * Base class for all mediation native ad formats.
 */
public abstract class MediationNativeAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationNativeAdLoadCallback mMediationAdLoadCallback;

    public MediationNativeAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    public void setMediationAdLoadCallback(MediationNativeAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationNativeAdInteractionCallback mMediationAdInteractionCallback;

    public MediationNativeAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    public void setMediationAdInteractionCallback(MediationNativeAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    /**
     * 属性 mNativeAdView
     */
    private View mNativeAdView;

    public View getNativeAdView() {
        return mNativeAdView;
    }

    /**
     * The view is only stored here. Nothing in this class attaches it to a layout or clears it.
     */
    public void setNativeAdView(View view) {
        this.mNativeAdView = view;
    }

    /**
     * 销毁
     */
    public abstract void destroy(Activity hostActivity);

    /**
     * 加载成功
     *
     * @param nativeAd 广告对象
     */
    protected void onAdLoaded(MediationNativeAd nativeAd) {
        // The listener receives the argument, so the subclass decides which instance is reported
        // as loaded.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(nativeAd);
        }
    }

    /**
     * 加载失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    protected void onAdFailedToLoad(int errorCode, String errorMessage) {
        // The code and the message go through untouched, including a null message.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdFailedToLoad(errorCode, errorMessage);
        }
    }

    /**
     * 打开
     */
    protected void onAdOpened() {
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onAdOpened();
        }
    }

    /**
     * 点击
     */
    protected void onAdClicked() {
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
