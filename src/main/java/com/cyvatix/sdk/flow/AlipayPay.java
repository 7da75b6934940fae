/*
 * Runs an Alipay payment in two background steps. First, a thread asks the server to create an
 * order from the session's pay parameters; then a second thread passes the returned payData to the
 * Alipay PayTask. Both steps report back by posting messages to an AlipayHandler built in
 * startPay(): what=1 carries the Alipay result map, and what=2 signals a failure whose text was
 * first stored in errorMessage. The handler turns these into HgPayCallBack.onSuccess with the
 * order id, or onFailed with a code and message.
 */
package com.cyvatix.sdk.flow;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.PayResult;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.utils.ActivityHandler;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPay {
    private Activity activity;
    private HgPayCallBack callback;
    String appId;
    String appKey;
    String payWay;
    AlipayHandler handler;
    /**
     * Written by the background threads just before they post what=2, and read by the handler as
     * the onFailed message.
     */
    private String errorMessage = "";

    public AlipayPay(Activity activity, String appId, String appKey, String payWay, HgPayCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        this.appKey = appKey;
        this.payWay = payWay;
    }

    public void startPay() {
        // The handler is created before the thread starts, so it exists by the time any network
        // callback posts to it.
        handler = new AlipayHandler(activity);
        AlipayOrderThread alipayOrderThread = new AlipayOrderThread(activity, appId, appKey, payWay);
        alipayOrderThread.start();
    }

    public class AlipayHandler extends ActivityHandler {
        public AlipayHandler(Activity activity) {
            super(activity);
        }

        /**
         * Handles the what=1 Alipay result and the what=2 error posted below; any other value is
         * ignored.
         */
        @Override
        public void onHandle(Message msg, int accuracyMode) {
            switch (accuracyMode) {
                case 1:
                    // The payment dialog is dismissed before the status is checked, so it closes
                    // on every Alipay outcome.
                    SdkManager.getInstance().dismissPaymentDialog();
                    // The cast is unchecked; the what=1 message in this class carries the Map
                    // returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //  对于支付结果，解析 result 中的参数
                    payResult.parse();
                    ///获取交易状态码
                    String totalPrice = payResult.getResultStatus();
                    // totalPrice holds the result status: "9000" gives onSuccess with the order id
                    // saved when the order was created, "6001" gives -1 with the cancel text,
                    // "6002" gives -2 with the network text, and any other status gives -2 with
                    // the generic failure text.
                    if (TextUtils.equals(totalPrice, "9000")) {
                        callback.onSuccess(SdkManager.getInstance().getSdkInfo().payParam.getOrderId());
                    } else {
                        if (TextUtils.equals(totalPrice, "6001")) {
                            callback.onFailed(-1, "支付取消");
                        } else if (TextUtils.equals(totalPrice, "6002")) {
                            callback.onFailed(-2, "网络连接出错");
                        } else {
                            callback.onFailed(-2, "支付失败");
                        }
                    }
                    break;
                case 2:
                    // errorMessage is read on the handler side, so it holds whatever the sender
                    // set last before posting.
                    callback.onFailed(-2, errorMessage);
                    break;
            }
        }
    }

    public class AlipayOrderThread extends Thread {
        private Activity activity;
        String payWay;

        public AlipayOrderThread(Activity activity, String appId, String appKey, String payWay) {
            this.payWay = payWay;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Builds the createOrder request from the session's payParam rather than from a
            // parameter, with orderChannel "1", the chosen payWay, and the session token as
            // userName.
            try {
                SdkManager sdkManager = SdkManager.getInstance();
                SdkSession sdkSession = sdkManager.getSdkInfo();
                JSONObject json = new JSONObject();
                json.put("money", sdkSession.payParam.getPrice());
                json.put("orderChannel", "1");
                json.put("way", payWay);
                json.put("cpOrder", sdkSession.payParam.getCpOrder());
                json.put("goodsID", sdkSession.payParam.getGoodsID());
                json.put("goodsName", sdkSession.payParam.getGoodsName());
                json.put("roleID", sdkSession.payParam.getRoleID());
                json.put("roleName", sdkSession.payParam.getRoleName());
                json.put("roleLevel", sdkSession.payParam.getRoleLevel());
                json.put("extension", sdkSession.payParam.getExtendstr());
                json.put("notifyURL", sdkSession.payParam.getNotifyURL());
                json.put("serverId", sdkSession.payParam.getServerId());
                json.put("serverName", sdkSession.payParam.getServerName());
                json.put("userName", sdkSession.token);
                // The request is sent with the SdkManager activity; the activity given to this
                // thread is used only to build the PayTask.
                SignedRequestClient.sendRequest(SdkManager.getInstance().getActivity(), "sdk/pay/createOrder/", json, new HttpCallback() {
                    @Override
                    public void onSuccess(String url, String requestResult) {
                        super.onSuccess(url, requestResult);
                        try {
                            // An empty reply is reported as an error through what=2.
                            if (!TextUtils.isEmpty(requestResult)) {
                                String decodeStr = new String(Base64.decode(requestResult, Base64.DEFAULT));
                                Logger.error("alipay:" + decodeStr);
                                JSONObject jsonObj = new JSONObject(decodeStr);
                                ResponseWrapper httpResultData = new ResponseWrapper();
                                httpResultData.state = jsonObj.getJSONObject("state");
                                httpResultData.data = jsonObj.getJSONObject("data");
                                // state, data and code are all required; a missing one, or bad
                                // Base64, lands in the catch and is reported as a what=2 error.
                                int code = httpResultData.state.getInt("code");
                                if (code == 1) {
                                    final String payData = httpResultData.data.optString("payData");
                                    SdkManager sdkManager = SdkManager.getInstance();
                                    SdkSession sdkSession = sdkManager.getSdkInfo();
                                    // The order id is stored in the session before paying, because
                                    // the handler's success path reads it back from there.
                                    sdkSession.payParam.setOrderId(httpResultData.data.optString("orderId"));
                                    // payV2 must not run on the main thread and returns only when
                                    // the Alipay flow ends, so it gets a thread of its own; its
                                    // result map is then posted as what=1.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(AlipayOrderThread.this.activity);
                                            Map<String, String> result = alipay.payV2(payData, true);
                                            Logger.info("msp:" + result.toString());
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            handler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    // A code other than 1 passes the server's msg text to
                                    // onFailed; a missing msg gives an empty string.
                                    errorMessage = httpResultData.state.optString("msg");
                                    handler.sendEmptyMessage(2);
                                }
                            } else {
                                // An empty reply is reported with a fixed error text.
                                errorMessage = "支付宝支付出错！";
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException | IllegalArgumentException e) {
                            e.printStackTrace();
                            errorMessage = "支付宝支付出错！";
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // A network failure also ends in what=2 with the same fixed error text.
                        errorMessage = "支付宝支付出错！";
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
                errorMessage = "支付宝支付出错！";
                handler.sendEmptyMessage(2);
            }
        }
    }
}
