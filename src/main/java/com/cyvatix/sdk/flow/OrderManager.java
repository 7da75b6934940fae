/*
 * Creates a payment order on the server and then opens the payment page it returns. startPay
 * builds an OrderHandler and then starts an OrderThread. The thread posts the session's pay
 * parameters and the chosen pay way to the createOrder endpoint. The HTTP callbacks decode the
 * reply and post either message 1 with the data object or message 2 after storing errorMessage.
 * The handler reports failures through the HgPayCallBack, or records the order id and launches the
 * page. The handler must exist before the thread starts, because every callback path posts to it.
 */
package com.cyvatix.sdk.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.sdk.channel.SdkManager;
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

public class OrderManager {
    private Activity activity;
    /**
     * Written by the worker and the HTTP callbacks just before each message 2 is posted, and read
     * by the handler, so each failure report carries the text set right before it; starts empty.
     */
    private String errorMessage = "";
    String appId;
    String payWay;
    String appKey;
    private HgPayCallBack callback;
    /**
     * Assigned in startPay just before the worker starts, so it is set on every path that posts a
     * message.
     */
    OrderHandler orderHandler;

    public OrderManager(Activity activity,String appId,String appKey,String payWay, HgPayCallBack callback) {
        super();
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        this.appKey = appKey;
        this.payWay = payWay;

    }

    /**
     * Each call creates a fresh handler and worker; the callbacks read this outer field, so
     * replies to an earlier order still in flight would post to the newer handler.
     */
    public void startPay() {

        orderHandler = new OrderHandler(activity);
        new OrderThread(activity,appId,appKey,payWay).start();

    }

    public class OrderThread extends Thread{

        String payWay;

        public OrderThread(Activity activity,String appId,String appKey,String payWay) {

            this.payWay = payWay;

        }
        public void run(){
            try {
                // Order details come from the session's payParam, not from the constructor.
                // appId and appKey are not sent.
                SdkSession sdkSession = SdkManager.getInstance().getSdkInfo();
                // Request body: price and order fields copied from the session's payParam,
                // orderChannel fixed to "1", way from the constructor, and userName from the
                // session token.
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
                json.put("userName",sdkSession.token);
                // onSuccess receives the raw body and onFailure an I/O error; every failing branch
                // sets errorMessage first and only then posts message 2.
                SignedRequestClient.sendRequest(SdkManager.getInstance().getActivity(), "sdk/pay/createOrder/", json, new HttpCallback() {
                    //请求成功

                    @Override

                    public void onSuccess(String url, String responseString) {
                        super.onSuccess(url, responseString);
                        try {
                            // An empty body posts nothing, so neither handler branch runs and the
                            // callback is not invoked.
                            if (!TextUtils.isEmpty(responseString)) {

                                // The body is Base64 text holding a JSON object with "state" and
                                // "data" objects; if either is missing, getJSONObject throws, and
                                // the catch below reports the fixed error text.
                                String decodeStr = new String(Base64.decode(responseString, Base64.DEFAULT));
                                Logger.error("paystate:" + decodeStr);
                                JSONObject jsonObject = new JSONObject(decodeStr);
                                final ResponseWrapper responseWrapper = new ResponseWrapper();
                                responseWrapper.state = jsonObject.getJSONObject("state");
                                responseWrapper.data = jsonObject.getJSONObject("data");

                                // A state code of 1 means the order was created; any other code
                                // forwards the server's state.msg, which optString turns into an
                                // empty string when it is absent.
                                if (responseWrapper.state.getInt("code") == 1) {


                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = responseWrapper.data;
                                    orderHandler.sendMessage(msg);

                                } else {
                                    errorMessage = responseWrapper.state.optString("msg");
                                    orderHandler.sendEmptyMessage(2);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorMessage = "获取支付方式出错！";
                            orderHandler.sendEmptyMessage(2);

                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        errorMessage = "获取支付方式出错！";
                        orderHandler.sendEmptyMessage(2);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        super.onResponse(call, response);
                    }
                });
            } catch (Exception e) {
                // Catches JSONException from put and anything thrown while sending, and reports it
                // the same way as a network failure.
                e.printStackTrace();
                errorMessage = "获取支付方式出错！";
                orderHandler.sendEmptyMessage(2);

            }


        }
    }

    public class OrderHandler extends ActivityHandler {
        public OrderHandler(Activity activity) {

            super(activity);


        }


        @Override

        public void onHandle(Message msg, int code) {
            // Code 1 carries the data object the worker attached as msg.obj; code 2 reads the
            // errorMessage that was set before it was posted.
            if (code == 1) {



                    JSONObject data = (JSONObject) msg.obj;
                    // optString yields an empty string for a missing key, so an absent payURL or
                    // referer takes the empty branches below.
                    String payURL = data.optString("payURL");
                    String referer = data.optString("referer");
                    String orderId = data.optString("orderId");

                    Logger.debug("referer:"+referer);

                    SdkSession sdkSession = SdkManager.getInstance().getSdkInfo();
                    // The order id is stored on the session's payParam before any check, so it is
                    // kept even when payURL turns out empty.
                    sdkSession.payParam.setOrderId(orderId);

                    if(TextUtils.isEmpty(payURL)){

                        callback.onFailed(-2,"微信支付payURL为空");

                    }else{

                    // With no referer, the URL goes to whatever app handles ACTION_VIEW; with a
                    // referer, the SDK's own pay dialog loads it with that referer.
                    if(TextUtils.isEmpty(referer)){

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payURL));
                        activity.startActivity(intent);

                        }else{

                        //支付窗口支付
                        SdkManager.getInstance().showPayDialog(payURL,referer);

                        }

                        // Set only after a payment page was launched; the empty-payURL branch
                        // leaves it unchanged.
                        SdkManager.getInstance().getSdkInfo().queryPending = true;

                    }






            } else if (code == 2) {
                // Server refusals and local errors both end here, with code -2.
                callback.onFailed(-2, errorMessage);

            }
        }
    }
}
