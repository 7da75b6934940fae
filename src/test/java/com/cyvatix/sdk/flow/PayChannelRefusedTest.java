/*
 * Checks that a backend refusal and an unreachable backend both answer the game with code -2. A
 * refusal passes on the backend's own message.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayChannelRefusedTest extends PayTestBase {

    @Test
    public void aRefusalOrNoConnectionAnswersMinusTwo() {
        pay("0", "Gold");
        assertEquals("onFailed -2 bad money", answer());

        server.stop();
        pay("600", "Gold");
        assertEquals("onFailed -2 获取支付方式出错！", answer());
    }
}
