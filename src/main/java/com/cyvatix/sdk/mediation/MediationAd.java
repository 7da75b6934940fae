/*
 * Base for every ad format here: it defines Bundle key names, two orientation values, a free-form
 * tag object and a request id, plus default loadAd, showAd and isAdLoaded bodies for subclasses to
 * override. Both isAdLoaded variants return false in this base. The deprecated one-argument showAd
 * routes into the two-argument form. Two helpers convert pixels to density-independent units and
 * look up resource ids by name in the app's own package.
 */
package com.cyvatix.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Base class for all mediation ad formats.
 *
 */
public abstract class MediationAd {
    public static final int AD_ORIENTATION_VERTICAL = 0;
    public static final int AD_ORIENTATION_HORIZONTAL = 1;

    public static final String PARAM_AD_UNIT_ID = "adUnitId";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_PRODUCT_NAME = "productName";
    public static final String PARAM_REWARD_AMOUNT = "rewardAmount";
    public static final String PARAM_ORIENTATION = "orientation";
    public static final String PARAM_REFRESH_INTERVAL = "refreshInterval";
    public static final String PARAM_WIDTH = "width";
    public static final String PARAM_HEIGHT = "height";

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 属性 mRequestId
     */
    protected String mRequestId;

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        // Null or empty input is stored as the four-character string "null". Once this setter has
        // run, getRequestId never returns null; before that it does.
        mRequestId = TextUtils.isEmpty(requestId) ? "null" : requestId;
    }

    protected boolean mAdLoaded;

    /**
     * 广告是否已缓存
     *
     * @return 广告是否已缓存
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * 加载媒体侧广告
     *
     * @param hostActivity 用以广告承载的Activity
     * @param params       初始化参数
     */
    public void loadAd(Activity hostActivity, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
    }

    /**
     * 广告是否已缓存
     *
     * @param hostActivity 用以广告承载的Activity，已废弃。
     * @return 广告是否已缓存
     */
    @Deprecated
    public boolean isAdLoaded(Activity hostActivity) {
        return false;
    }

    /**
     * 显示媒体侧广告
     *
     * @param hostActivity 用以广告承载的Activity
     * @param params       展示参数
     */
    public void showAd(Activity hostActivity, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
    }

    /**
     * 显示媒体侧广告
     *
     * @param hostActivity 用以广告承载的Activity，已废弃
     */
    @Deprecated
    public void showAd(Activity hostActivity) {
        // Passes a fresh empty Bundle, so overrides of the two-argument form never receive null
        // through this path.
        showAd(hostActivity, new Bundle());
    }

    /**
     * 将 px 值转换为 dip 或 dp 值
     */
    protected int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive input. At density 2.0, 300
        // px gives 150.5, which truncates to 150; 301 px gives 151.0, which stays 151.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取资源id
     */
    public static int getResourceId(Context context, String name, String type) {
        // A null context yields 0, which is also what getIdentifier returns when no resource of
        // that name and type exists.
        if (context == null) {
            return 0;
        }

        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * 输出调试日志
     */
    protected void log(String data) {
        // Logs at error level, tagged with the runtime subclass's simple name.
        Log.e(getClass().getSimpleName(), data);
    }
}
