/*
 * Full-screen, non-cancelable dialog that stacks the H5 pay page above two buttons. "Paid" sends
 * the order id to sdk/pay/query/ and decodes the Base64 reply on OkHttp's thread. Each outcome is
 * moved to the UI thread through report. Cancel and back report directly, since they already run
 * on the UI thread. The dialog never dismisses itself; it only hands a code to
 * SdkManager.onPayResult.
 */
package com.cyvatix.sdk.inner.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.core.buoy.WebPayPoster;
import com.cyvatix.sdk.network.HttpCallback;
import com.cyvatix.sdk.network.SignedRequestClient;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 payment: the pay form is posted into the dialog's page; "支付完成" asks the server whether the
 * order is paid, "取消支付" and back cancel. Each outcome ends in SdkManager.onPayResult: 0 paid,
 * -152 cancelled, -2 not paid.
 */
public class PayWaitDialog extends Dialog {

    public static final int RESULT_PAID = 0;
    public static final int RESULT_CANCELLED = -152;
    public static final int RESULT_UNPAID = -2;

    private final Activity activity;

    public PayWaitDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        // With cancelable off, neither a touch outside nor back dismisses the dialog silently;
        // back instead goes through onBackPressed, which reports a cancel.
        setCancelable(false);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The form is posted while the dialog is being built, so the page starts loading before
        // the buttons are added below it.
        new WebPayPoster().postPayForm(webView);

        Button paidButton = new Button(activity);
        paidButton.setText("支付完成");
        paidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrder();
            }
        });
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消支付");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().onPayResult(RESULT_CANCELLED);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the WebView take all the height the two buttons leave free.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(paidButton);
        root.addView(cancelButton);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the dialog by itself; it only reports -152.
        SdkManager.getInstance().onPayResult(RESULT_CANCELLED);
    }

    /**
     * For example, a reply that decodes to {"state":{"code":1}} reports 0. A code of 0, or a reply
     * with no state object, reports -2.
     */
    private void queryOrder() {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", SdkManager.getInstance().getSdkInfo().payParam.getOrderId());
            SignedRequestClient.sendRequest(activity, "sdk/pay/query/", json, new HttpCallback() {
                @Override
                public void onSuccess(String url, String result) {
                    super.onSuccess(url, result);
                    // Starts as unpaid, so a reply whose JSON can't be parsed still ends in a -2
                    // report.
                    int payResult = RESULT_UNPAID;
                    try {
                        JSONObject state = new JSONObject(new String(Base64.decode(result, Base64.DEFAULT))).getJSONObject("state");
                        if (state.optInt("code") == 1) {
                            payResult = RESULT_PAID;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs on OkHttp's thread, so the result goes through report rather than
                    // straight to SdkManager.
                    report(payResult);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    report(RESULT_UNPAID);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the request body fails, unpaid is reported at once and no request is
            // sent.
            report(RESULT_UNPAID);
        }
    }

    /**
     * Every HTTP outcome passes through here, so onPayResult always runs on the activity's UI
     * thread.
     */
    private void report(final int payResult) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().onPayResult(payResult);
            }
        });
    }
}
