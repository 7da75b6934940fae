/*
 * Base for interstitial ads: it stores a load listener and an interaction listener. Subclasses
 * call its protected methods to forward load success, load failure, open, click and close. Each
 * method checks its listener for null at call time and otherwise forwards without condition, so
 * repeated calls produce repeated notifications. Unlike the full screen and rewarded bases, it has
 * no error-message event.
 */
package com.cyvatix.sdk.mediation;

import com.cyvatix.sdk.mediation.interfaces.MediationInterstitialAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationInterstitialAdLoadCallback;

/**
 * Base class for all mediation interstitial ad formats.
 */
public abstract class MediationInterstitialAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationInterstitialAdLoadCallback mMediationAdLoadCallback;

    public void setMediationAdLoadCallback(MediationInterstitialAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    public MediationInterstitialAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationInterstitialAdInteractionCallback mMediationAdInteractionCallback;

    public void setMediationAdInteractionCallback(MediationInterstitialAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    public MediationInterstitialAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    /**
     * 加载成功
     *
     * @param interstitialAd 广告对象
     */
    protected void onAdLoaded(MediationInterstitialAd interstitialAd) {
        // The listener gets the object passed in, which is not necessarily this instance.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(interstitialAd);
        }
    }

    /**
     * 加载失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    protected void onAdFailedToLoad(int errorCode, String errorMessage) {
        // errorCode passes through unchanged, and nothing here limits it to the HgAdStatusCode
        // values.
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
            // Closing clears no state, so the same instance can still report events afterwards.
            mMediationAdInteractionCallback.onAdClosed();
        }
    }
}
