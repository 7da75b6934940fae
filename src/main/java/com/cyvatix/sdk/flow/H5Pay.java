/*
 * Creates a web (H5) payment order on the server from a given PayParam. On success, it stores the
 * returned order id and pay URL in the session's payParam, then asks SdkManager to show its pay
 * wait dialog. Errors are posted to an H5Handler as what=2 after errorMessage is set, and the
 * handler reports them through HgPayCallBack.onFailed with code -2. The what=1 case is empty; the
 * stored pay URL and price are what WebPayPoster.postPayForm reads from the session.
 */
package com.cyvatix.sdk.flow;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.utils.ActivityHandler;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Pay {
    private Activity activity;
    private HgPayCallBack callback;
    String appId;
    String appKey;
    PayParam payParam;
    H5Handler handler;
    /**
     * Shared between the order thread's callbacks, which set it before posting what=2, and the
     * handler, which passes it to onFailed.
     */
    private String errorMessage = "";

    public H5Pay(Activity activity, String appId, String appKey, PayParam payParam, HgPayCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        this.appKey = appKey;
        this.payParam = payParam;
    }

    public void startPay() {
        // Created before the thread starts, so the error paths have a handler to post to.
        handler = new H5Handler(activity);
        H5OrderThread h5OrderThread = new H5OrderThread(activity, appId, appKey, payParam);
        h5OrderThread.start();
    }

    public class H5Handler extends ActivityHandler {
        public H5Handler(Activity activity) {
            super(activity);
        }

        @Override
        public void onHandle(Message msg, int code) {
            switch (code) {
                case 1:
                    //不在这里处理
                    break;
                case 2:
                    callback.onFailed(-2, errorMessage);
                    break;
            }
        }
    }

    public class H5OrderThread extends Thread {
        /**
         * One-element arrays give the anonymous network callback a place to write the order id and
         * URL.
         */
        final String[] orderIdHolder = {""};
        final String[] payUrlHolder = {""};
        private PayParam payParam;

        public H5OrderThread(Activity activity, String appId, String appKey, PayParam payParam) {
            // Only payParam is kept: the request fields come from it, while the token still comes
            // from the session.
            this.payParam = payParam;
        }

        @Override
        public void run() {
            try {
                SdkManager sdkManager = SdkManager.getInstance();
                SdkSession sdkSession = sdkManager.getSdkInfo();
                JSONObject json = new JSONObject();
                json.put("money", payParam.getPrice());
                // way is sent empty and orderChannel is "2", whereas the Alipay flow sends "1"
                // with a pay way.
                json.put("way", "");
                json.put("orderChannel", "2");
                json.put("cpOrder", payParam.getCpOrder());
                json.put("goodsID", payParam.getGoodsID());
                json.put("goodsName", payParam.getGoodsName());
                json.put("roleID", payParam.getRoleID());
                json.put("roleName", payParam.getRoleName());
                json.put("roleLevel", payParam.getRoleLevel());
                json.put("extension", payParam.getExtendstr());
                json.put("notifyURL", payParam.getNotifyURL());
                json.put("serverId", payParam.getServerId());
                json.put("serverName", payParam.getServerName());
                json.put("userName", sdkSession.token);
                SignedRequestClient.sendRequest(SdkManager.getInstance().getActivity(), "sdk/pay/createOrder/", json, new HttpCallback() {
                    @Override
                    public void onSuccess(String url, String requestResult) {
                        super.onSuccess(url, requestResult);
                        try {
                            // An empty reply posts nothing, so neither onFailed nor the wait
                            // dialog follows on that path.
                            if (!TextUtils.isEmpty(requestResult)) {
                                String decodeStr = new String(Base64.decode(requestResult, Base64.DEFAULT));
                                Logger.error("h5Pay:" + decodeStr);
                                JSONObject jsonObj = new JSONObject(decodeStr);
                                ResponseWrapper httpResultData = new ResponseWrapper();
                                httpResultData.state = jsonObj.getJSONObject("state");
                                httpResultData.data = jsonObj.getJSONObject("data");
                                int code = httpResultData.state.getInt("code");
                                if (code == 1) {
                                    // orderId and url are both required; a missing one throws
                                    // JSONException, which is reported as what=2.
                                    orderIdHolder[0] = httpResultData.data.getString("orderId");
                                    payUrlHolder[0] = httpResultData.data.getString("url");
                                    SdkManager sdkManager = SdkManager.getInstance();
                                    SdkSession sdkSession = sdkManager.getSdkInfo();
                                    // The values go into the session's payParam, which need not be
                                    // the same object as the payParam sent in the request.
                                    sdkSession.payParam.setOrderId(orderIdHolder[0]);
                                    sdkSession.payParam.setPayUrl(payUrlHolder[0]);
                                    // Success posts no handler message; the wait dialog is the
                                    // only next step taken here.
                                    sdkManager.showPayWaitDialog();
                                } else {
                                    errorMessage = httpResultData.state.optString("msg");
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorMessage = "支付出错！";
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // A network failure is reported as what=2 with a fixed error text.
                        errorMessage = "支付出错！";
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        super.onResponse(call, response);
                    }
                });
            } catch (Exception e) {
                // Exceptions while building or sending the request, such as from a null payParam,
                // are reported the same way.
                e.printStackTrace();
                errorMessage = "支付出错！";
                handler.sendEmptyMessage(2);
            }
        }
    }
}
