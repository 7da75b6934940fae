/*
 * Without the WeChat package installed, confirming the default WeChat choice only shows a toast.
 * No createOrder request reaches the backend, and the dialog stays open.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeChatNotInstalledTest extends PayTestBase {

    @Test
    public void withoutTheWeChatAppNoOrderIsMade() {
        pay("600", "Gold");
        tap("确认支付");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("sdk/pay/createOrder/").isEmpty());
        assertNotNull(Host.find("确认支付"));
    }
}
