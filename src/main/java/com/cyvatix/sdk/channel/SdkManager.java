/*
 * Holds the SDK's shared state and carries out every public call: initialization, ad loading,
 * payment and the dialogs shown around them. initSdk records the activity and credentials, settles
 * runtime permissions and then hands a shared SdkSession to StartupManager. pay stores the
 * callback and order data in the same session before PayManager takes over. Payment classes call
 * back into the singleton to show the payment, web and wait dialogs, and finally onPayResult,
 * which reports the outcome to the stored callback. All dialogs are built on the stored activity,
 * so initSdk or pay must have run before any of them is shown.
 */
package com.cyvatix.sdk.channel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import com.cyvatix.sdk.ads.manager.AdManager;
import com.cyvatix.sdk.core.buoy.BuoyBase;
import com.cyvatix.sdk.core.buoy.BuoyEvents;
import com.cyvatix.sdk.flow.H5Pay;
import com.cyvatix.sdk.flow.PayManager;
import com.cyvatix.sdk.flow.StartupManager;
import com.cyvatix.sdk.inner.base.LoginInfo;
import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.callback.HgBannerAdCallback;
import com.cyvatix.sdk.inner.callback.HgFullScreenVideoCallback;
import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.callback.HgNativeAdCallback;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.callback.HgRewardedVideoCallback;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;
import com.cyvatix.sdk.inner.pay.ImageCache;
import com.cyvatix.sdk.inner.pay.LoadingDialog;
import com.cyvatix.sdk.inner.pay.PayDialog;
import com.cyvatix.sdk.inner.pay.PayWebDialog;
import com.cyvatix.sdk.inner.pay.dialog.PayWaitDialog;
import com.cyvatix.sdk.inner.permission.PermissionListener;
import com.cyvatix.sdk.inner.permission.PermissionRequest;
import com.cyvatix.sdk.inner.utils.ActivityHolder;
import com.cyvatix.sdk.inner.utils.DeviceInfo;
import com.cyvatix.sdk.inner.utils.Flags;
import com.cyvatix.sdk.inner.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SdkManager {
    /**
     * Created once under lock by getInstance and kept for the life of the process.
     */
    private static SdkManager instance;

    private String appId = "";
    private String appKey = "";
    /**
     * Last activity passed to initSdk or pay; every dialog in this class is built on it, and UI
     * work is posted to its thread.
     */
    private Activity activity;
    private static BuoyEvents buoyEvents = null;
    /**
     * Session shared with StartupManager and read back here for the order id and login data.
     */
    private SdkSession sdkInfo = new SdkSession();

    private static Object lock = new Object();
    private static Dialog payWaitDialog;
    private LoadingDialog resultDialog;
    private UpdateDialog updateDialog;
    private static Dialog payWebDialog;
    private String packageName;
    private SdkManager() {
        new BuoyBase();
    }

    /**
     * The dialog is built only on the first call, so later calls reuse its content, version, link
     * and callback and only show it again if it is hidden.
     */
    public void showUpdateDialog(String content, String version, String updateUrl, String isForce, HgAdCallBack callBack) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity, content, version, updateUrl, isForce, callBack);

        }

        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }



    public static SdkManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SdkManager();
            }
        }
        return instance;
    }

    public SdkSession getSdkInfo() {
        // Fills in an empty LoginInfo, so callers never get a null loginInfo.
        if (sdkInfo.loginInfo == null) sdkInfo.loginInfo = new LoginInfo();
        return sdkInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public Activity getActivity() {
        return activity;
    }

    public BuoyEvents getBuoyEvents() {
        // Built on first use and kept in a static field, so every caller gets the same object.
        if (buoyEvents == null) {
            buoyEvents = new BuoyEvents();
        }
        return buoyEvents;
    }

    public boolean hasFullScreenVideoAdLoaded() {
        // Flags.enabled gates every ad and pay entry point; before it is set, readiness is
        // reported as false without asking AdManager.
        if (!Flags.enabled) return false;
        return AdManager.getInstance().isFullScreenVideoReady();
    }

    public boolean hasRewardedVideoAdLoaded() {
        if (!Flags.enabled) return false;
        return AdManager.getInstance().isRewardVideoReady();
    }

    public void showResultDialog() {
        // Any earlier result dialog is dismissed and a new one built each time, so only one is on
        // screen. It cannot be cancelled by back or an outside touch, so it stays until
        // dismissResultDialog.
        if (resultDialog == null) {
            resultDialog = new LoadingDialog.Builder(activity)
                    .setMessage("获取支付结果...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        } else {
            resultDialog.dismiss();
            resultDialog = new LoadingDialog.Builder(activity)
                    .setMessage("获取支付结果...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        resultDialog.show();
    }

    /** H5Pay calls this from its request's callback thread: the dialog is built on the UI thread. */
    public void showPayWaitDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payWaitDialog is static and is dismissed in onPayResult once the result arrives.
                payWaitDialog = new PayWaitDialog(activity);
                payWaitDialog.show();
            }
        });
    }

    public void initSdk(Activity activity, String appId, String appKey, HgAdCallBack callBack) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        ActivityHolder.setActivity(activity);
        packageName = this.activity.getPackageName();

        // Below Android 6.0 permissions are granted at install time, so startup begins at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.error("initSDK=====>" + Build.VERSION.SDK_INT);
            startInit(activity, appId, appKey, callBack);
        } else {
            // Phone state and external storage access are checked together; if both are already
            // granted, no request is made.
            boolean isAllow = DeviceInfo.hasAllPermissions(this.activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (isAllow) {
                startInit(activity, appId, appKey, callBack);
            } else {
                // All three outcomes of the request call startInit, so a refusal never stops
                // initialization; startInit simply runs once the user has answered.
                new PermissionRequest(this.activity)
                        .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionListener() {
                            @Override
                            public void onGranted() {
                                //请求成功
                                Logger.error("请求成功");
                                startInit(activity, appId, appKey, callBack);
                            }

                            @Override
                            public void onDenied() {
                                Logger.error("请求失败");
                                startInit(activity, appId, appKey, callBack);
                            }

                            @Override
                            public void onNeverAskAgain() {
                                //请求失败
                                Logger.error("请求失败");
                                startInit(activity, appId, appKey, callBack);
                            }

                        });
            }
        }
    }

    /**
     * Public and callable directly, but then ActivityHolder and the permission step are skipped.
     * Device ids are read through the activity stored by initSdk, while StartupManager gets the
     * parameter.
     */
    public void startInit(Activity activity, String appId, String appKey, HgAdCallBack callBack) {
        sdkInfo.gameVersion = DeviceInfo.getAndroidId(this.activity);
        sdkInfo.token = DeviceInfo.getDeviceUniqueId(this.activity);
        this.appId = appId;
        this.appKey = appKey;
        sdkInfo.appId = appId;
        sdkInfo.appKey = appKey;
        StartupManager startupManager = new StartupManager(sdkInfo, activity, appId, appKey, callBack);
        startupManager.startInit();
    }

    public void dismissResultDialog() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    public void dismissPaymentDialog() {
        if (paymentDialog != null && paymentDialog.isShowing()) {
            // Dismissal is posted to the UI thread so this can be called from a background
            // callback; the showing check itself runs on the calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentDialog.dismiss();
                }
            });
        }
    }

    public void showSplashAd(Activity activity, String codeId, HgSplashAdCallback adCallback) {
        // Code 3 with a fixed message tells the caller the SDK is not ready; adCallback is used
        // without a null check.
        if (!Flags.enabled) {
            adCallback.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadSplashAd(activity, codeId, adCallback);
    }

    public void showBannerAd(Activity activity, String codeId, int width, int height, int intervalSeconds, HgBannerAdCallback adCallback) {
        if (!Flags.enabled) {
            adCallback.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadBannerAd(activity, codeId, width, height, intervalSeconds, adCallback);
    }

    public void showNativeAd(Activity activity, String codeId, int adWidth, int adHeight, HgNativeAdCallback adCallback) {
        if (!Flags.enabled) {
            adCallback.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadNativeAd(activity, codeId, adWidth, adHeight, adCallback);
    }

    public void showInterstitialAd(Activity activity, String codeId, HgInterstitialAdCallback adCallBack) {
        if (!Flags.enabled) {
            adCallBack.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadInterstitialAd(activity, codeId, adCallBack);
    }

    public void showFullScreenVideoAd(Activity activity, String codeId, HgFullScreenVideoCallback adCallback) {
        if (!Flags.enabled) {
            adCallback.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadFullScreenVideoAd(activity, codeId, adCallback);
    }

    public void showRewardedVideoAd(Activity activity, String codeId, HgRewardedVideoCallback adCallback) {
        if (!Flags.enabled) {
            adCallback.onAdFailedToLoad(3, "请先初始化SDK!");
            return;
        }
        AdManager.getInstance().loadRewardVideoAd(activity, codeId, adCallback);
    }


    /**
     * Callback of the latest pay call; a second pay before the result arrives replaces it, so only
     * the newer caller hears from onPayResult.
     */
    private HgPayCallBack payCallback;

    public void pay(final Activity activity, PayParam payParam, final HgPayCallBack callBack) {
        if (!Flags.enabled) {
            callBack.onFailed(-10, "请先初始化SDK!");
            return;
        }
        // Activity and package name are refreshed from the paying activity, so dialogs for this
        // payment appear on it.
        this.activity = activity;
        packageName = this.activity.getPackageName();
        this.payCallback = callBack;
        sdkInfo.token = DeviceInfo.getDeviceUniqueId(this.activity);
        // payParam is stored in the session because onPayResult reads the order id from there.
        sdkInfo.payParam = payParam;
        Logger.error("param:" +sdkInfo.payParam.getCpOrder());
        // appId and appKey come from initialization, not from this call.
        PayManager pm = new PayManager(this.activity, appId, appKey, payParam, callBack);
        pm.startPay();
    }

    public void startPayRequest(String appId, String appKey, PayParam payParam, HgPayCallBack callBack) {
        // Uses the stored activity, not one passed in, so pay must have set it first.
        H5Pay h5Pay = new H5Pay(activity, appId, appKey, payParam, callBack);
        h5Pay.startPay();
    }

    public PayDialog paymentDialog = null;

    public void showPaymentDialog(String appId, String appKey, ArrayList<String> payTypes, HgPayCallBack payCallBack) {
        // While a payment dialog is showing, repeated calls are ignored; a hidden one is replaced
        // by a new dialog.
        if (paymentDialog != null && paymentDialog.isShowing()) {
            return;
        }
        paymentDialog = new PayDialog(activity, appId, appKey, payTypes, payCallBack);
        paymentDialog.show();
    }

    public void showPayDialog(final String payUrl, final String referer) {
        // Built on the UI thread, with a new PayWebDialog made on every call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payWebDialog = new PayWebDialog(activity, payUrl, referer);
                payWebDialog.show();
            }
        });
    }

    /**
     * Expects pay to have run, since payCallback and payParam are read without a null check.
     * Result 0 reports success with the session's order id, -152 becomes onFailed(-1) with the
     * cancel message, and any other value, for example 7, becomes onFailed(-2) with the failure
     * message. The wait dialog is closed afterward in every case.
     */
    public void onPayResult(int psPayResult) {
        ImageCache.enabled = false;
        switch (psPayResult) {
            case 0:
                payCallback.onSuccess(getSdkInfo().payParam.getOrderId());
                break;
            case -152:
                payCallback.onFailed(-1, "支付取消");
                break;
            default:
                payCallback.onFailed(-2, "支付失败");
                break;
        }
        if (payWaitDialog != null && payWaitDialog.isShowing()) {
            payWaitDialog.dismiss();
        }

    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // getInstance builds a popup if none exists, so this may create one just to dismiss it;
        // release then clears the singleton.
        FloatingPopup.getInstance().release();
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions the SDK asks for are answered to PermissionRequest's own fragment.
    }

    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }
}
