/*
 * Base for splash ads: besides the load and interaction listeners, it owns a full-size FrameLayout
 * container laid over the host activity's content view. loadAd removes any earlier container,
 * builds a new MATCH_PARENT container and adds it as the last child. Subclasses can therefore put
 * ad views into mSplashContainer after calling super.loadAd. onAdClosed empties and detaches that
 * container before notifying the listener, which uncovers the host's own content. Other events are
 * forwarded unchanged when a listener is set.
 */
package com.cyvatix.sdk.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvatix.sdk.mediation.interfaces.MediationSplashAdInteractionCallback;
import com.cyvatix.sdk.mediation.interfaces.MediationSplashAdLoadCallback;

/**
 * Base class for all mediation splash ad formats.
 */
public abstract class MediationSplashAd extends MediationAd {

    /**
     * 属性 mMediationAdLoadCallback
     */
    protected MediationSplashAdLoadCallback mMediationAdLoadCallback;

    public MediationSplashAdLoadCallback getMediationAdLoadCallback() {
        return mMediationAdLoadCallback;
    }

    public void setMediationAdLoadCallback(MediationSplashAdLoadCallback mediationAdLoadCallback) {
        mMediationAdLoadCallback = mediationAdLoadCallback;
    }

    /**
     * 属性 mMediationAdInteractionCallback
     */
    protected MediationSplashAdInteractionCallback mMediationAdInteractionCallback;

    public MediationSplashAdInteractionCallback getMediationAdInteractionCallback() {
        return mMediationAdInteractionCallback;
    }

    public void setMediationAdInteractionCallback(MediationSplashAdInteractionCallback mediationAdInteractionCallback) {
        mMediationAdInteractionCallback = mediationAdInteractionCallback;
    }

    /**
     * 属性 mSplashContainer 注：开屏广告内容容器
     */
    protected FrameLayout mSplashContainer;

    @Override
    public void loadAd(Activity hostActivity, Bundle params) {
        // Runs the base params handling first. A new container then replaces the one from an
        // earlier call.
        super.loadAd(hostActivity, params);
        // The cast assumes the android.R.id.content view is a FrameLayout and throws
        // ClassCastException otherwise. A null hostActivity throws NullPointerException here.
        FrameLayout contentView = (FrameLayout) hostActivity.findViewById(android.R.id.content);
        // Removes the container left by an earlier loadAd on the same instance, so repeated loads
        // do not stack overlays.
        contentView.removeView(mSplashContainer);
        mSplashContainer = new FrameLayout(hostActivity);
        mSplashContainer.setVisibility(View.VISIBLE);
        // MATCH_PARENT in both directions makes the container fill the content area.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSplashContainer.setLayoutParams(flp);
        // Added as the last child, the container is drawn above the host's existing views.
        contentView.addView(mSplashContainer);
    }

    /**
     * 销毁
     */
    public void destroy(Activity hostActivity) {}

    /**
     * 加载成功
     *
     * @param splashAd 广告对象
     */
    protected void onAdLoaded(MediationSplashAd splashAd) {
        // The listener receives the argument, which is not necessarily this instance.
        if (mMediationAdLoadCallback != null) {
            mMediationAdLoadCallback.onAdLoaded(splashAd);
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
     * 关闭，并清空开屏广告容器
     */
    protected void onAdClosed() {
        // Null until loadAd has run. Ad views and the container are removed before the listener is
        // notified.
        if (mSplashContainer != null) {
            // Child ad views are cleared first, so they are released even if the container was
            // already detached.
            mSplashContainer.removeAllViews();
            // The parent check handles a container that is already detached, such as on a second
            // close, where getParent returns null and the removal is skipped.
            if (mSplashContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mSplashContainer.getParent()).removeView(mSplashContainer);
            }
        }

        if (mMediationAdInteractionCallback != null) {
            mMediationAdInteractionCallback.onAdClosed();
        }
    }
}
