/*
 * Drives the Alipay branch of HgPay. PayTask.answerForTests sets the status the payment returns,
 * and each round checks that createOrder was sent with way "3" and what the game's callback hears.
 * A null status gives the cancel answer, so @After puts it back for the next test.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Test;

public class AlipayPayTest extends PayTestBase {

    @After
    public void unpaidAgain() {
        PayTask.answerForTests(null);
    }

    @Test
    public void alipaysAnswerReachesTheGame() throws InterruptedException {
        // With no status set the result is a cancel (-1). 6002 and 4000 both map to -2 with
        // different messages, and only 9000 reaches onSuccess with the created order's id.
        assertEquals("onFailed -1 支付取消", payByAlipay());
        PayTask.answerForTests("6002");
        assertEquals("onFailed -2 网络连接出错", payByAlipay());
        PayTask.answerForTests("4000");
        assertEquals("onFailed -2 支付失败", payByAlipay());
        PayTask.answerForTests("9000");
        String answer = payByAlipay();
        assertEquals("onSuccess " + server.lastOrderId(), answer);
    }

    @Test
    public void withOnlyAlipayOfferedConfirmPaysByAlipay() throws InterruptedException {
        JsonObject alipayOnly = new JsonObject();
        alipayOnly.addProperty("3", "Alipay");
        app().getAsJsonObject("payChannel").add("way", alipayOnly);
        pauseBetweenConfirms();
        pay("600", "Gold");
        tap("确认支付");

        assertEquals("onFailed -1 支付取消", answer());
        assertEquals("3", lastRequest("sdk/pay/createOrder/").get("way").getAsString());
    }

    /**
     * Each round first waits out the confirm button's pause, because an earlier round or test in
     * this class may just have tapped it, whatever order JUnit runs them in.
     */
    private String payByAlipay() throws InterruptedException {
        pauseBetweenConfirms();
        pay("600", "Gold");
        tap("支付宝");
        tap("确认支付");
        String answer = answer();
        assertEquals("3", lastRequest("sdk/pay/createOrder/").get("way").getAsString());
        assertNull(Host.find("确认支付"));
        return answer;
    }
}
