/*
 * Shows a full-screen payment picker for the order held in the shared SdkSession and hands the
 * chosen method to OrderManager with code "10" or AlipayPay with code "3", passing the same appId,
 * appKey and callback. The price and goods name are read from the session's payParam when the
 * dialog is constructed, so payParam must be set first. When the dialog regains focus while the
 * session's queryPending flag is true, queryOrder asks the server whether the order was paid. Its
 * network callback records errorMessage and posts a message to the handler, which dismisses the
 * dialogs and reports to the HgPayCallBack. Close or Back reports -1; a failed or unconfirmed
 * query reports -2.
 */
package com.cyvatix.sdk.inner.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.flow.AlipayPay;
import com.cyvatix.sdk.flow.OrderManager;
import com.cyvatix.sdk.model.ResponseWrapper;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.utils.DeviceInfo;
import com.cyvatix.sdk.inner.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and checked-change listener, so each handler tells its views apart by
 * reference comparison.
 */
public class PayDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private ArrayList<String> availablePayTypes;     //可用的支付方式[3:支付宝,10:微信]
    private Activity activity;
    /**
     * Refers to the same list as availablePayTypes; both are assigned from the constructor
     * argument.
     */
    private ArrayList<String> payTypes;
    private TextView amountView;
    private CheckBox aliCheck, wechatCheck;
    private RelativeLayout aliLayout;
    private TextView confirmButton;
    private ImageView closeButton;
    private String appKey;
    private String goodsName;
    private TextView goodsNameView;
    private HgPayCallBack payCallback;
    private String price;
    private String appId;
    private RelativeLayout wechatLayout;
    private SdkSession sdkSession;
    private int payType = 1;    //1.微信  2.支付宝
    /**
     * Written by the network callback just before it posts message 2, and read by the handler when
     * it reports the failure.
     */
    public String errorMessage = "";
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the dialog. That moves the dismiss calls and the callback off the network
     * callback's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 2 means here: failure. Both dialogs are dismissed, then onFailed gets -2
                // and the message set just before posting.
                case 2:
                    SdkManager.getInstance().dismissPaymentDialog();
                    SdkManager.getInstance().dismissResultDialog();
                    PayDialog.this.payCallback.onFailed(-2, PayDialog.this.errorMessage);
                    return;
                // What 3 means here: confirmed payment. onSuccess gets the order id read from the
                // session at this moment.
                case 3:
                    SdkManager.getInstance().dismissPaymentDialog();
                    SdkManager.getInstance().dismissResultDialog();
                    PayDialog.this.payCallback.onSuccess(PayDialog.this.sdkSession.payParam.getOrderId());
                    return;
                default:
                    return;
            }
        }
    };


    /**
     * Captures the shared session and copies price and goods name from its payParam right away, so
     * a null payParam fails here rather than in onCreate.
     */
    public PayDialog(Activity activity, String appId, String appKey, ArrayList<String> payTypes, HgPayCallBack payCallback) {
        super(activity);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.sdkSession = SdkManager.getInstance().getSdkInfo();
        this.activity = activity;
        this.payTypes = payTypes;
        this.appId = appId;
        this.appKey = appKey;
        this.payCallback = payCallback;
        this.availablePayTypes = payTypes;
        this.price = this.sdkSession.payParam.getPrice();
        this.goodsName = this.sdkSession.payParam.getGoodsName();
        this.sdkSession.payParam.getUserName();
    }

    /**
     * Reacts only to a box becoming checked, unchecking the other one and setting payType.
     * Unchecking a box by hand changes nothing, so both boxes can end up unchecked, which is why
     * confirm checks for that.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == this.aliCheck) {
            if (isChecked) {
                this.wechatCheck.setChecked(false);
                this.payType = 2;
            }
        } else if (compoundButton == this.wechatCheck && isChecked) {
            this.aliCheck.setChecked(false);
            this.payType = 1;
        }
    }

    /**
     * Tapping a whole row selects that method the same way checking its box does. Confirm starts
     * the payment for the current payType, and close dismisses the dialog and reports -1.
     */
    public void onClick(View view) {
        if (view == this.aliLayout) {
            this.wechatCheck.setChecked(false);
            this.aliCheck.setChecked(true);
            this.payType = 2;
        } else if (view == this.wechatLayout) {
            this.aliCheck.setChecked(false);
            this.wechatCheck.setChecked(true);
            this.payType = 1;
        } else if (view == this.confirmButton) {
            // A tap is dropped when DeviceInfo.checkIntervalElapsed() returns false, so no payment
            // flow is started for it.
            if (!DeviceInfo.checkIntervalElapsed()) {
                return;
            }
            if (!this.wechatCheck.isChecked() && !this.aliCheck.isChecked()) {
                Toast.makeText(this.activity, "请选择充值方式！", Toast.LENGTH_SHORT).show();
                return;
            }
            int type = this.payType;
            // Example: payType 1 goes to OrderManager with code "10" only if WeChat is installed,
            // otherwise it shows a toast and stays open. payType 2 goes straight to AlipayPay with
            // code "3".
            if (type == 1) {
                if (DeviceInfo.hasWeChatInstalled(this.activity)) {
                    new OrderManager(this.activity, this.appId, this.appKey, "10", this.payCallback).startPay();
                } else {
                    Toast.makeText(this.activity, "未安装微信", Toast.LENGTH_SHORT).show();
                }
            } else if (type == 2) {
                new AlipayPay(this.activity, this.appId, this.appKey, "3", this.payCallback).startPay();
            }
        } else if (view == this.closeButton) {
            SdkManager.getInstance().dismissPaymentDialog();
            this.payCallback.onFailed(-1, "支付取消");
        }
    }

    /**
     * Inflates pay_dialog and finds its views by resource name, shows a row for each offered
     * method, pre-selects one, and fills in the goods name and amount.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(DeviceInfo.getResourceId("pay_dialog", "layout"));
        this.closeButton = (ImageView) findViewById(DeviceInfo.getResourceId("pay_close", "id"));
        this.aliLayout = (RelativeLayout) findViewById(DeviceInfo.getResourceId("pay_ali", "id"));
        this.wechatLayout = (RelativeLayout) findViewById(DeviceInfo.getResourceId("pay_wechat", "id"));
        this.confirmButton = (TextView) findViewById(DeviceInfo.getResourceId("pay_confirm", "id"));
        this.aliCheck = (CheckBox) findViewById(DeviceInfo.getResourceId("pay_ali_check", "id"));
        this.goodsNameView = (TextView) findViewById(DeviceInfo.getResourceId("pay_goodname", "id"));
        this.amountView = (TextView) findViewById(DeviceInfo.getResourceId("pay_num", "id"));
        this.wechatCheck = (CheckBox) findViewById(DeviceInfo.getResourceId("pay_wechat_check", "id"));
        // Only codes "3" and "10" change anything here. Any other code is ignored, and a row with
        // no matching code keeps the visibility the layout gives it.
        Iterator<String> it = this.availablePayTypes.iterator();
        while (it.hasNext()) {
            String code = it.next();
            if (code.equals("3")) {
                this.aliLayout.setVisibility(View.VISIBLE);
            } else if (code.equals("10")) {
                this.wechatLayout.setVisibility(View.VISIBLE);
            }
        }
        this.wechatLayout.setOnClickListener(this);
        this.aliLayout.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // If "10" is missing from the list, Alipay is pre-selected and payType set to 2, whether
        // or not "3" is present. Otherwise WeChat is pre-selected and payType keeps its starting
        // value of 1.
        if (this.availablePayTypes.contains("10")) {
            this.wechatCheck.setChecked(true);
        } else {
            this.aliCheck.setChecked(true);
            this.payType = 2;
        }
        // Attached after the default selection, so setting the first check does not call
        // onCheckedChanged.
        this.wechatCheck.setOnCheckedChangeListener(this);
        this.aliCheck.setOnCheckedChangeListener(this);
        // An empty or null goods name falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(this.goodsName)) {
            this.goodsNameView.setText(this.goodsName);
        } else {
            this.goodsNameView.setText("暂无商品详情");
        }
        // The price is divided by 100 for display, e.g. "600" shows as "6.0" and "1999" as
        // "19.99". A price that is null or not a number throws here.
        this.amountView.setText(String.valueOf(Float.parseFloat(this.price) / 100.0f));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports cancellation, and the key is still passed on to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SdkManager.getInstance().dismissPaymentDialog();
            this.payCallback.onFailed(-1, "支付取消");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-applies fullscreen on every focus change, and immersive sticky flags on API 19+ when
     * focus is gained.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Gaining focus while a query is pending is what triggers the order status check;
        // queryOrder repeats the flag check itself.
        if (hasFocus && this.sdkSession.queryPending) {
            queryOrder();
        }
    }

    /**
     * Existing comment covers the sizing; note that each show() call re-applies MATCH_PARENT to
     * the window.
     */
    public void show() {
        super.show();
        Window window = getWindow();
        // Sizing is applied after super.show(). Padding is cleared so the MATCH_PARENT width and
        // height fill the window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }


    /**
     * Does nothing unless queryPending is set. Otherwise it shows the result dialog and posts the
     * order id to sdk/pay/query/. Every path that posts message 2 or 3 ends with both dialogs
     * dismissed by the handler.
     */
    public void queryOrder() {
        if (!this.sdkSession.queryPending) {
            return;
        }
        SdkManager.getInstance().showResultDialog();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("orderId", this.sdkSession.payParam.getOrderId());
            // The callbacks run on the HTTP client's thread, so they only set errorMessage and
            // post to the handler instead of touching views or the pay callback.
            SignedRequestClient.sendRequest(this.activity, "sdk/pay/query/", jSONObject, new HttpCallback() {
                public void onFailure(Call call, IOException iOException) {
                    super.onFailure(call, iOException);
                    PayDialog.this.errorMessage = "查询支付结果出错！";
                    PayDialog.this.handler.sendEmptyMessage(2);
                }

                public void onResponse(Call call, Response response) throws IOException {
                    super.onResponse(call, response);
                }

                public void onSuccess(String str, String str2) {
                    super.onSuccess(str, str2);
                    try {
                        // An empty body clears nothing and posts no message, so queryPending stays
                        // true and the result dialog stays shown.
                        if (!TextUtils.isEmpty(str2)) {
                            // Cleared before parsing, so a body that fails to decode or parse
                            // still stops the query from running again on the next focus gain.
                            SdkManager.getInstance().getSdkInfo().queryPending = false;
                            ResponseWrapper responseWrapper = new ResponseWrapper();
                            // The body is Base64 text (flag 0, Base64.DEFAULT) holding a JSON
                            // object with "state" and "data" objects.
                            JSONObject jSONObject = new JSONObject(new String(Base64.decode(str2, 0)));
                            responseWrapper.state = jSONObject.optJSONObject("state");
                            responseWrapper.data = jSONObject.optJSONObject("data");
                            Logger.error("pay:" + responseWrapper);
                            // optInt gives 0 when "code" is absent, so a missing code counts as
                            // not credited, like any value other than 1.
                            int optInt = responseWrapper.state.optInt("code");
                            PayDialog.this.errorMessage = responseWrapper.state.optString("msg");
                            if (optInt == 1) {
                                PayDialog.this.handler.sendEmptyMessage(3);
                                return;
                            }
                            // Replaces the server's msg, so the failure callback always receives
                            // this fixed text on a non-1 code.
                            PayDialog.this.errorMessage = "未到账";
                            PayDialog.this.handler.sendEmptyMessage(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PayDialog.this.errorMessage = "查询支付结果出错！";
                        PayDialog.this.handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request JSON fails, and reported the same way as a
            // failed query.
            e.printStackTrace();
            this.errorMessage = "查询支付结果出错！";
            this.handler.sendEmptyMessage(2);
        }
    }


}
