/*
 * Full-screen dialog whose whole content is a JavaScript-enabled WebView, which loads the pay URL
 * with a Referer header.
 */
package com.cyvatix.sdk.inner.pay;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pay page for a WeChat order whose pay URL must be opened with a referer. Closing it
 * hands focus back to PayDialog, which then queries the order.
 */
public class PayWebDialog extends Dialog {

    public PayWebDialog(Activity activity, String payUrl, String referer) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<>();
        // These headers go with this first load only; the map is not reused for later navigations
        // inside the page.
        headers.put("Referer", referer);
        webView.loadUrl(payUrl, headers);
        setContentView(webView);
    }
}
