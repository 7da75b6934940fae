/*
 * Runs SDK start-up: it reports activation to the server, applies the returned configuration, and
 * then either offers an update or completes initialisation. startInit creates an InitHandler and
 * starts an InitThread, which gives itself a Looper, sends the activation request and keeps the
 * looper running until a callback quits it. On success the callback initialises AdManager on the
 * UI thread, copies the update and floating-button settings into this object's public fields and
 * posts message 1. Every failure stores errorMessage and posts message 2. The handler then sets
 * Flags.enabled and either shows the update dialog or reports success, schedules the floating menu
 * and starts a two-minute heartbeat.
 */
package com.cyvatix.sdk.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyvatix.sdk.ads.manager.AdManager;
import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.ReturnCode;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.bean.Data;
import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.permission.PermissionListener;
import com.cyvatix.sdk.inner.permission.PermissionRequest;
import com.cyvatix.sdk.inner.ui.floatmenu.FloatMenu;
import com.cyvatix.sdk.inner.utils.ActivityHandler;
import com.cyvatix.sdk.inner.utils.DeviceInfo;
import com.cyvatix.sdk.inner.utils.Flags;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.PrefsUtils;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupManager {

    /**
     * The session object updated during init: channel receives the buoy state, and tipEnabled
     * receives the result of the update-time comparison.
     */
    private SdkSession gameInfo;
    private Activity activity;
    private String appId;
    private String appKey;
    private HgAdCallBack callback;
    public String mandatoryUpdate; //是否强制更新
    public String tuneStr;    //是否更新
    public String editionContent;  //更新内容
    public String newVersion;      //新版本号
    public String buoyConfig;      //浮标配置
    public String buoyState;      //浮标状态
    /**
     * This and the buoy fields below are filled only when buoyConfig is non-empty, from the JSON
     * it holds; otherwise they keep their previous or default values.
     */
    public String buoyImgUrl;
    public int buoyPosition;
    public int buoyWidth;
    public int buoyHeight;
    public String buoyUpdateTime;
    /**
     * Created in startInit before the thread starts, so both the HTTP callbacks and the outer
     * catch can post to it.
     */
    InitHandler initHandler;
    /**
     * Set before each message 2 is posted and read by InitHandler when it reports the failure.
     */
    private String errorMessage = "";

    public StartupManager(SdkSession gameInfo, Activity activity, String appId, String appKey, HgAdCallBack callback) {

        this.gameInfo = gameInfo;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;

    }

    //心跳
    private void startHeartbeat() {
        // new Handler() binds to the looper of the thread that calls startHeartbeat, so the
        // repeated sends are scheduled on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Sends an empty JSON body, and the response is ignored.
                JSONObject json = new JSONObject();
                try {
                    SignedRequestClient.sendRequest(activity, "sdk/user/heartbeat/", json, new HttpCallback() {
                        @Override

                        public void onResponse(Call call, Response response) throws IOException {
                            super.onResponse(call, response);

                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // The runnable reposts itself after every send, whatever the outcome, so it fires
                // every 120000 ms (2 * 60 * 1000), with the first send 120000 ms after start; each
                // call to startHeartbeat starts another independent loop.
                handler.postDelayed(this, 2 * 60 * 1000); // 设置循环，两分钟执行一次
            }
        }, 2 * 60 * 1000);// 延迟一次循环时间

    }

    /**
     * Each call starts a new thread and replaces initHandler.
     */
    public void startInit() {
        initHandler = new InitHandler(activity);
        new InitThread(gameInfo, activity, appId, appKey).start();
    }

    public class InitThread extends Thread {

        private SdkSession gameInfo;
        private Activity activity;

        public InitThread(SdkSession gameInfo, Activity activity, String appId, String appKey) {

            this.activity = activity;
            this.gameInfo = gameInfo;
        }


        public void run() {
            // Gives this worker thread its own looper; Looper.loop() at the end then keeps the
            // thread alive until the request has been answered.
            Looper.prepare();
            // Kept so that the HTTP callbacks and the catch below can quit this looper and let
            // Looper.loop() return.
            final Looper looper = Looper.myLooper();

            try {
                JSONObject jsonObject = new JSONObject();

                // The activation request carries an empty body; everything used afterwards comes
                // from the reply.
                SignedRequestClient.sendRequest(activity, "sdk/ad/active/", jsonObject, new HttpCallback() {
                    @Override

                    public void onSuccess(String url, String responseString) {
                        super.onSuccess(url, responseString);
                        try {
                            if (!TextUtils.isEmpty(responseString)) {


                                // Base64.decode throws IllegalArgumentException on malformed
                                // input, which the catch below handles together with JSON errors.
                                String decodeStr = new String(Base64.decode(responseString, Base64.DEFAULT));

                                Logger.error("init:" + decodeStr);

                                JSONObject jsonObject = new JSONObject(decodeStr);
                                final ResponseWrapper responseWrapper = new ResponseWrapper();
                                responseWrapper.state = jsonObject.getJSONObject("state");
                                responseWrapper.data = jsonObject.getJSONObject("data");

                                if (responseWrapper.state.getInt("code") == 1) {

                                    // The data object is used twice: parsed into Data with Gson
                                    // for the typed getters, and passed raw to AdManager.
                                    Data data = new Gson().fromJson(responseWrapper.data.toString(), Data.class);
                                    data.getGameName();

                                    // AdManager.init is posted to the UI thread, so it may run
                                    // before or after the fields below are set.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdManager.getInstance().init(activity, responseWrapper.data);
                                        }

                                    });
                                    mandatoryUpdate = data.getIsMandatoryUpdate();
                                    tuneStr = data.getTuneStr();
                                    editionContent = data.getEditionContent();
                                    newVersion = data.getNewVersion();
                                    buoyConfig = data.getBuoyConfig();
                                    buoyState = data.getBuoyState();
                                    // The session's channel field receives the buoy state value.
                                    gameInfo.channel = buoyState;
                                    Logger.error("fubiao 1:" + buoyState);

                                    Logger.error("fubiao 2:" + buoyConfig);
                                    if (!TextUtils.isEmpty(buoyConfig)) {

                                        Logger.error("fubiao:" + buoyConfig);
                                        JSONObject jsonObjectBuoy = new JSONObject(buoyConfig);
                                        buoyImgUrl = jsonObjectBuoy.optString("imgUrl");
                                        // position and buoyUpdateTime are required, since getInt
                                        // and getString throw and send this into the error path
                                        // after AdManager init was already posted; imgUrl, width
                                        // and height default to "" or 0.
                                        buoyPosition = jsonObjectBuoy.getInt("position");
                                        buoyWidth = jsonObjectBuoy.optInt("width");
                                        buoyHeight = jsonObjectBuoy.optInt("height");
                                        buoyUpdateTime = jsonObjectBuoy.getString("buoyUpdateTime");

                                        String buoyUpdateTimeLast = PrefsUtils.getString("buoyUpdateTime");

                                        Logger.debug("buoyUpdateTimeLast:" + buoyUpdateTimeLast);
                                        // The tip shows only when the update time changed: stored
                                        // A with received A gives false, and received B gives
                                        // true. The received value is then stored, so the next
                                        // start with B gives false.
                                        if (buoyUpdateTimeLast.equals(buoyUpdateTime)) {
                                            gameInfo.tipEnabled = false;
                                        } else {
                                            gameInfo.tipEnabled = true;
                                        }
                                        PrefsUtils.putString("buoyUpdateTime", buoyUpdateTime);

                                    }

                                    // Posted only after every field is set, so the handler reads
                                    // complete values.
                                    initHandler.sendEmptyMessage(1);

                                } else {

                                    errorMessage = responseWrapper.state.optString("msg");
                                    initHandler.sendEmptyMessage(2);
                                }


                            } else {

                                // An empty reply is treated as an init failure.
                                errorMessage = "初始化出错！";
                                initHandler.sendEmptyMessage(2);
                            }


                        } catch (JSONException | IllegalArgumentException e) {
                            e.printStackTrace();
                            errorMessage = "初始化出错！";
                            initHandler.sendEmptyMessage(2);

                        }
                        // Ends the thread's Looper.loop() once either outcome has been posted.
                        looper.quit();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        errorMessage = "连接服务器失败，请检查网络连接！";


                        initHandler.sendEmptyMessage(2);
                        looper.quit();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        super.onResponse(call, response);
                    }
                });


            } catch (Exception ex) {
                // A synchronous failure quits the looper before loop() starts; loop() then returns
                // at once and the thread ends.
                ex.printStackTrace();
                errorMessage = "初始化出错！";
                initHandler.sendEmptyMessage(2);
                looper.quit();
            }

            // Blocks until a callback or the catch above calls looper.quit().
            Looper.loop();
        }
    }

    public class InitHandler extends ActivityHandler {

        public InitHandler(Activity owner) {
            super(owner);

        }

        @Override
        public void onHandle(Message msg, int code) {
            // Success path: enables the SDK and stores "0" under isFirst.
            if (code == 1) {
                Flags.enabled = true;
                DeviceInfo.savePreference(activity, "isFirst", "0");

                // A non-empty tuneStr takes this update branch: it shows the update dialog instead
                // of calling onSuccess, and starts neither the floating menu nor the heartbeat
                // here.
                if (!TextUtils.isEmpty(tuneStr)) {
                    String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // The phone-state and storage permissions are checked before the update
                    // dialog; if any is missing, the dialog opens only after all are granted, and
                    // a denial just shows a toast.
                    if (!DeviceInfo.hasAllPermissions(activity, permissions)) {
                        //申请权限
                        new PermissionRequest(activity)
                                .permissions(permissions)
                                .request(new PermissionListener() {

                                    @Override
                                    public void onNeverAskAgain() {
                                        //权限被永久拒绝
                                        //弹框提示
                                        Toast.makeText(activity, "请允许权限再点击下载！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onGranted() {
                                        //获取到全部权限
                                        //执行业务逻辑

                                        SdkManager.getInstance().showUpdateDialog(editionContent, newVersion, tuneStr, mandatoryUpdate, callback);

                                    }

                                    @Override
                                    public void onDenied() {
                                        //权限请求被不允许
                                        //弹框提示
                                        Toast.makeText(activity, "请允许权限再点击下载！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        return;
                    } else {
                        //已有全部权限，直接提示更新
                        SdkManager.getInstance().showUpdateDialog(editionContent, newVersion, tuneStr, mandatoryUpdate, callback);
                    }

                } else {

                    // No update offered: success is reported first, followed by the optional
                    // floating menu and the heartbeat.
                    callback.onSuccess();
                    // "1".equals tolerates a null buoyState; the menu also needs a non-empty image
                    // URL, and it appears 120000 ms after success rather than immediately.
                    if ("1".equals(buoyState)) {
                        if (!TextUtils.isEmpty(buoyImgUrl)) {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    FloatMenu.getInstance().show(activity, buoyImgUrl, buoyPosition,buoyWidth,buoyHeight);
                                }
                            }, 2 * 60 * 1000);// 延迟一次循环时间

                        }
                    }
                    startHeartbeat();
                }


            } else if (code == 2) {
                // Failure disables the SDK and reports COM_INIT_SDK_FAIL with the stored message.
                Flags.enabled = false;
                callback.onFailed(ReturnCode.COM_INIT_SDK_FAIL, errorMessage);
            }
        }
    }

}
