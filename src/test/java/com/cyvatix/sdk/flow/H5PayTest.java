/*
 * Covers order channel "2", where HgPay opens a waiting dialog instead of the method picker. It
 * checks each way out of that dialog: the "取消支付" button, back, "支付完成" before payment, and "支付完成"
 * after the backend marks the order paid.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvatix.sdk.channel.SdkManager;

import host.Host;

import org.junit.Test;

public class H5PayTest extends PayTestBase {

    @Test
    public void payWaitDialogAnswersCancelUnpaidAndPaid() {
        app().getAsJsonObject("payChannel").addProperty("orderChannel", "2");
        pay("600", "Gold");
        shown("取消支付");
        // The pay URL is built from the backend's base URL and the new order id, and is kept on
        // the session's PayParam.
        assertEquals("2", lastRequest("sdk/pay/createOrder/").get("orderChannel").getAsString());
        assertEquals(server.baseUrl() + "pay/page?orderId=" + server.lastOrderId(),
                SdkManager.getInstance().getSdkInfo().payParam.getPayUrl());
        Host.tap("取消支付");
        assertEquals("onFailed -1 支付取消", answer());
        assertNull(Host.find("取消支付"));

        pay("600", "Gold");
        shown("取消支付");
        Host.back();
        assertEquals("onFailed -1 支付取消", answer());

        // Tapping "支付完成" before the order is paid gives -2, not success.
        pay("600", "Gold");
        tap("支付完成");
        assertEquals("onFailed -2 支付失败", answer());

        pay("600", "Gold");
        shown("支付完成");
        server.markPaid(server.lastOrderId());
        Host.tap("支付完成");
        assertEquals("onSuccess " + server.lastOrderId(), answer());
        assertNull(Host.find("支付完成"));
    }
}
