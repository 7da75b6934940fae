/*
 * Asks the server which payment channel and ways are available for the current price, then starts
 * the matching next step. startPay creates a PayHandler, and a PayThread then posts only the money
 * field to the channel endpoint. The HTTP callbacks decode the Base64 JSON reply and post message
 * 1 with its data object, or message 2 after storing errorMessage. For order channel "1" the
 * handler collects the pay ways and shows a selection dialog. For any other channel it starts the
 * pay request directly with the same PayParam.
 */
package com.cyvatix.sdk.flow;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.utils.ActivityHandler;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    private Activity activity;
    /**
     * Set before each message 2 is posted and read by PayHandler when it reports the failure.
     */
    private String errorMessage = "";
    String appId;
    String appKey;
    PayParam payParam;
    private HgPayCallBack callback;
    /**
     * Created in startPay before the thread starts, so every posted message has a target.
     */
    PayHandler payHandler;

    public PayManager(Activity activity,String appId,String appKey, PayParam payParam, HgPayCallBack callback) {
        super();
        this.activity = activity;
        this.callback = callback;
        this.appId = appId;
        this.appKey = appKey;
        this.payParam = payParam;

    }

    public void startPay() {

        payHandler = new PayHandler(activity);
        new PayThread(activity,appId,appKey,payParam).start();

    }

    public class PayThread extends Thread{

        /**
         * The same PayParam instance that PayManager holds; only its price is sent by this thread.
         */
        private PayParam payParam;
        public PayThread(Activity activity,String appId,String appKey, PayParam payParam) {

            this.payParam = payParam;

        }
        public void run(){
            try {
                JSONObject json = new JSONObject();
                // Only the price goes out, and the reply decides the flow; the rest of payParam is
                // used later by startPayRequest.
                json.put("money", payParam.getPrice());
                SignedRequestClient.sendRequest(SdkManager.getInstance().getActivity(), "sdk/pay/channel/", json, new HttpCallback() {
                    //请求成功

                    @Override

                    public void onSuccess(String url, String responseString) {
                        super.onSuccess(url, responseString);
                        try {
                            // An empty reply posts nothing, leaving the callback unanswered.
                            if (!TextUtils.isEmpty(responseString)) {

                                // The decoded body must hold both "state" and "data" objects;
                                // otherwise the JSONException branch reports the fixed error text.
                                String decodeStr = new String(Base64.decode(responseString, Base64.DEFAULT));
                                Logger.error("paystate:" + decodeStr);
                                JSONObject jsonObject = new JSONObject(decodeStr);
                                final ResponseWrapper responseWrapper = new ResponseWrapper();
                                responseWrapper.state = jsonObject.getJSONObject("state");
                                responseWrapper.data = jsonObject.getJSONObject("data");

                                // Code 1 passes data on as msg.obj; other codes pass state.msg, or
                                // an empty string if it is absent, as the failure text.
                                if (responseWrapper.state.getInt("code") == 1) {


                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = responseWrapper.data;
                                    payHandler.sendMessage(msg);

                                } else {
                                    errorMessage = responseWrapper.state.optString("msg");
                                    payHandler.sendEmptyMessage(2);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorMessage = "获取支付方式出错！";
                            payHandler.sendEmptyMessage(2);

                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        errorMessage = "获取支付方式出错！";
                        payHandler.sendEmptyMessage(2);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        super.onResponse(call, response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "获取支付方式出错！";
                payHandler.sendEmptyMessage(2);

            }


        }
    }

    public class PayHandler extends ActivityHandler {
        public PayHandler(Activity activity) {

            super(activity);


        }


        @Override

        public void onHandle(Message msg, int code) {
            if (code == 1) {

                try {

                    JSONObject data = (JSONObject) msg.obj;
                    // optString turns a missing orderChannel into an empty string, which takes the
                    // else branch instead of throwing.
                    String orderChannel = data.optString("orderChannel");
                    if (orderChannel.equals("1")) {

                        // Only the keys of "way" are used, as the list of ways offered in the
                        // dialog; a way object with keys a and b gives a list holding a and b. The
                        // dialog gets appId, appKey and the callback, but not payParam.
                        JSONObject way = data.getJSONObject("way");
                        final Iterator<String> keys = way.keys();
                        final ArrayList<String> list = new ArrayList<>();
                        while (keys.hasNext()) {
                            list.add(keys.next());
                        }

                        Logger.error("list:" + list);
                        SdkManager.getInstance().showPaymentDialog(appId,appKey ,list, callback);


                    }else{

                        // Any other channel skips the selection and starts the request with the
                        // full PayParam.
                        SdkManager.getInstance().startPayRequest(appId,appKey,payParam,callback);

                    }

                } catch (JSONException e) {
                    // A missing or non-object "way" ends here; the error is printed and the
                    // callback is not called.
                    e.printStackTrace();
                }


            } else if (code == 2) {
                // Code -2 is used for both server refusals and local errors.
                callback.onFailed(-2, errorMessage);

            }
        }
    }
}
