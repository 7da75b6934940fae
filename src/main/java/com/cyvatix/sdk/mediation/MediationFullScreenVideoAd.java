/*
 * Base for full screen video ads: it holds a load listener and an interaction listener, each
 * replaceable through its setter. Protected methods let concrete ad classes forward load results,
 * opens, clicks, closes and error messages. Unlike the banner base, none of these methods filters
 * repeats, so each call reaches whichever listener is set at that moment. When the matching
 * listener is null, the event is dropped without error.
 */
package com.cyvatix.sdk.mediation;

import com.cyvatix.sdk.mediation.interfaces.MediationFullScreenVideoAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationFullScreenVideoAdLoadCallback;

/**
 * Base class for all mediation full screen video ad formats.
 */
public abstract class MediationFullScreenVideoAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationFullScreenVideoAdLoadCallback mMediationAdLoadCallback;

    public MediationFullScreenVideoAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    public void setMediationAdLoadCallback(MediationFullScreenVideoAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationFullScreenVideoAdInteractionCallback mMediationAdInteractionCallback;

    public MediationFullScreenVideoAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    public void setMediationAdInteractionCallback(MediationFullScreenVideoAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    /**
     * 加载成功
     *
     * @param fullScreenVideoAd 广告对象
     */
    protected void onAdLoaded(MediationFullScreenVideoAd fullScreenVideoAd) {
        // The listener receives the object passed in, which is not necessarily this instance.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(fullScreenVideoAd);
        }
    }

    /**
     * 加载失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    protected void onAdFailedToLoad(int errorCode, String errorMessage) {
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdFailedToLoad(errorCode, errorMessage);
        }
    }

    /**
     * 打开
     */
    protected void onAdOpened() {
        // The field is read at call time, so replacing the listener mid-show redirects all later
        // events.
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

    /**
     * 错误
     */
    protected void onError(String message) {
        // Error text goes to the interaction listener, not the load listener. Load failures travel
        // through onAdFailedToLoad instead.
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onError(message);
        }
    }
}
