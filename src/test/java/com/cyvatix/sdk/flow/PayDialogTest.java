/*
 * Checks the method-picker dialog: the goods name, the price in yuan, WeChat checked by default,
 * and boxes that exclude each other. It also checks that confirm toasts when no box is checked,
 * and that both close and back cancel with -1.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonObject;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayDialogTest extends PayTestBase {

    @Test
    public void showsTheListedWaysAndThePriceInYuanAndCancels() {
        // The price is given in cents, so "1999" shows as "19.99" and "600" later shows as "6.0".
        pay("1999", "Gold");
        shown("确认支付");
        assertNotNull(Host.find("Gold"));
        assertNotNull(Host.find("19.99"));
        CheckBox wechat = (CheckBox) Host.find("微信支付");
        CheckBox ali = (CheckBox) Host.find("支付宝支付");
        assertTrue(wechat.isChecked());
        assertFalse(ali.isChecked());

        Host.tap("支付宝");
        assertTrue(ali.isChecked());
        assertFalse(wechat.isChecked());
        Host.tap("微信支付");
        assertTrue(wechat.isChecked());
        assertFalse(ali.isChecked());
        // Tapping the checked WeChat box again unchecks it, which leaves no method, so confirm
        // only shows a toast.
        Host.tap("微信支付");
        Host.tap("确认支付");
        assertEquals("请选择充值方式！", ShadowToast.getTextOfLatestToast());

        Host.tap("关闭");
        assertEquals("onFailed -1 支付取消", answer());
        assertNull(Host.find("确认支付"));

        // Replacing payChannel.way with only way "10" removes the Alipay choice from the next
        // dialog.
        JsonObject wechatOnly = new JsonObject();
        wechatOnly.addProperty("10", "WeChat");
        app().getAsJsonObject("payChannel").add("way", wechatOnly);
        pay("600", "Gold");
        shown("确认支付");
        assertNotNull(Host.find("6.0"));
        assertNotNull(Host.find("微信"));
        assertNull(Host.find("支付宝"));
        Host.back();
        assertEquals("onFailed -1 支付取消", answer());
        assertNull(Host.find("确认支付"));
    }
}
