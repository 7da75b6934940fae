/*
 * Abstract base for ad-platform adapters: a subclass implements initialize to start its platform's
 * SDK and report through the callback, and any object can be attached as a tag.
 */
package com.cyvatix.sdk.mediation;

import android.content.Context;
import android.os.Bundle;

import com.cyvatix.sdk.mediation.interfaces.MediationInitializationCallback;

/**
 * Base class of the ad platform adapters. AdManager creates one per configured platform, keeps
 * its AdAppConfig in the tag and initialises it with the platform's parameters.
 */
public abstract class MediationAdapter {

    /**
     * This class only stores and returns the tag; it never reads it itself.
     */
    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 初始化广告平台SDK
     *
     * @param context  上下文
     * @param ext      初始化参数
     * @param callback 初始化结果回调
     */
    public abstract void initialize(Context context, Bundle ext, MediationInitializationCallback callback);
}
