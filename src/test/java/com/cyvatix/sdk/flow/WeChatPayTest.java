/*
 * Covers the WeChat branch (way "10"), which needs com.tencent.mm installed. After createOrder,
 * the backend's referer decides where the pay page opens: with a referer, in a WebView dialog
 * loaded with that Referer header; without one, in a browser through an ACTION_VIEW intent. Either
 * way, coming back queries the order, and the answer depends on whether the backend has marked it
 * paid.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvatix.sdk.channel.SdkManager;

import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

public class WeChatPayTest extends PayTestBase {

    @Before
    public void installWeChat() {
        // This runs after the base class has started the app, and before any pay() call checks for
        // the package.
        Host.installPackage("com.tencent.mm");
    }

    @Test
    public void theOrderIsQueriedWhenThePayPageIsLeft() throws InterruptedException {
        // the server gives a referer: the pay page opens in PayWebDialog
        pay("600", "Gold");
        tap("确认支付");
        String orderId = server.lastOrderId();
        assertEquals("10", lastRequest("sdk/pay/createOrder/").get("way").getAsString());
        assertEquals(orderId, SdkManager.getInstance().getSdkInfo().payParam.getOrderId());
        ShadowWebView page = shadowOf(payPage());
        assertEquals(server.baseUrl() + "pay/page?orderId=" + orderId, page.getLastLoadedUrl());
        assertEquals(server.baseUrl(), page.getLastAdditionalHttpHeaders().get("Referer"));
        // Leaving the page before the order is paid gives -2.
        Host.back();
        assertEquals("onFailed -2 未到账", answer());
        assertNull(Host.find("确认支付"));

        // Waits out the confirm pause left by the first round.
        pauseBetweenConfirms();
        pay("600", "Gold");
        tap("确认支付");
        payPage();
        server.markPaid(server.lastOrderId());
        Host.back();
        assertEquals("onSuccess " + server.lastOrderId(), answer());
        assertNull(Host.find("确认支付"));

        // no referer: the pay page opens in a browser, and the person comes back from it
        app().getAsJsonObject("createOrder").addProperty("referer", "");
        pauseBetweenConfirms();
        pay("600", "Gold");
        tap("确认支付");
        // The browser intent is the first start in this test, so index 0 is read.
        Host.settleUntil(() -> !Host.started.isEmpty());
        Intent browser = Host.started.get(0);
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "pay/page?orderId=" + server.lastOrderId(), browser.getDataString());
        server.markPaid(server.lastOrderId());
        Host.back();
        assertEquals("onSuccess " + server.lastOrderId(), answer());
    }

    /** The WebView of the top window, once shown. */
    private static WebView payPage() {
        // The pay page may appear only after the tap settles, so the top window is polled until it
        // holds a WebView.
        Host.settleUntil(() -> webView(top()) != null);
        WebView page = webView(top());
        assertNotNull("the pay page", page);
        return page;
    }

    /**
     * The last entry of Host.windows() is taken as the topmost window.
     */
    private static View top() {
        List<View> windows = Host.windows();
        return windows.get(windows.size() - 1);
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when there
     * is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
