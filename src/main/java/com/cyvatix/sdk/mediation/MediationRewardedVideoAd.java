/*
 * Base for rewarded video ads: it keeps a load listener and an interaction listener. Its protected
 * hooks let concrete ad classes report load outcomes, open, click, close, reward and error events.
 * Each hook forwards to the listener set at the time of the call and drops the event if that
 * listener is null. No order is enforced, so a reward may be reported before or after close, and
 * more than once if a subclass calls onRewarded repeatedly.
 */
package com.cyvatix.sdk.mediation;

import com.cyvatix.sdk.mediation.interfaces.MediationRewardedVideoAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationRewardedVideoAdLoadCallback;

/**
 * Base class for all mediation rewarded video ad formats.
 */
public abstract class MediationRewardedVideoAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationRewardedVideoAdLoadCallback mMediationAdLoadCallback;

    public void setMediationAdLoadCallback(MediationRewardedVideoAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    public MediationRewardedVideoAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationRewardedVideoAdInteractionCallback mMediationAdInteractionCallback;

    public MediationRewardedVideoAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    public void setMediationAdInteractionCallback(MediationRewardedVideoAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    /**
     * 加载成功
     *
     * @param rewardedVideoAd 广告对象
     */
    protected void onAdLoaded(MediationRewardedVideoAd rewardedVideoAd) {
        // The listener receives the argument, which is not necessarily this instance.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(rewardedVideoAd);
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
     * 奖励
     */
    protected void onRewarded() {
        // No amount is passed, so the listener learns only that a reward event occurred.
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onRewarded();
        }
    }

    /**
     * 错误
     */
    protected void onError(String message) {
        // Errors sent here carry text only, with no numeric code, and go to the interaction
        // listener.
        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onError(message);
        }
    }
}
