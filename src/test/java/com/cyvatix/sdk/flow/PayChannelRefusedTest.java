package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayChannelRefusedTest extends PayTestBase {

    @Test
    public void aRefusalABadChannelOrNoConnectionAnswersMinusTwo() {
        pay("0", "Gold");
        assertEquals("onFailed -2 bad money", answer());

        app().getAsJsonObject("payChannel").remove("way");
        pay("600", "Gold");
        assertEquals("onFailed -2 获取支付方式出错！", answer());

        server.stop();
        pay("600", "Gold");
        assertEquals("onFailed -2 获取支付方式出错！", answer());
    }
}
