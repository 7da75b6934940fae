/*
 * Posts the session's pay price as a form body to the pay URL stored in the SdkManager session,
 * loading the page in the given WebView.
 */
package com.cyvatix.sdk.core.buoy;

import android.webkit.WebView;

import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.model.ExceptionRegistry;

public class WebPayPoster extends ExceptionRegistry {
    public void postPayForm(WebView payWebView) {
        try {
            SdkManager sdkManager = SdkManager.getInstance();
            SdkSession sdkSession = sdkManager.getSdkInfo();
            // The body is one form field with a leading '&'; for a price of 6 it is "&money=6",
            // sent as bytes in the platform default charset.
            String postData = "&money=" + sdkSession.payParam.getPrice();
            payWebView.postUrl(sdkSession.payParam.getPayUrl(), postData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
