/*
 * Subclass tests start a payment with pay(), then wait for the UI and the callback with shown(),
 * tap() and answer(), and inspect what reached the backend with lastRequest(). JUnit runs the
 * superclass @Before first, so the app initialises against this test's fresh backend. Every
 * callback is queued, and the @After check fails any test that leaves one unread.
 */
package com.cyvatix.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.utils.Flags;
import com.google.gson.JsonObject;

import host.BackendRun;
import host.Host;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment test's setting: the backend stand-in, the app started and initialised against it, the
 * game's HgPay calls and what its callback hears ("onSuccess ORDER" or "onFailed CODE MESSAGE").
 * One payment branch per test class: the SDK keeps its state for the life of the app (one JVM).
 */
public abstract class PayTestBase extends BackendRun {

    /**
     * Callback strings in arrival order; answer() takes from the front, and noOtherAnswers()
     * requires the list to be empty at the end.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void startAppAndInit() {
        Host.startApp();
        // The wait ends once Flags.enabled turns true. The assert after it reports a timed-out
        // init plainly instead of letting a later pay call fail.
        Host.settleUntil(() -> Flags.enabled);
        assertTrue("the SDK initialised", Flags.enabled);
    }

    @After
    public void noOtherAnswers() {
        assertEquals("answers nobody expected", new ArrayList<String>(), answers);
    }

    /** The game's HgPay call, with a new callback. */
    protected void pay(String price, String goodsName) {
        PayParam param = new PayParam();
        param.setPrice(price);
        param.setGoodsName(goodsName);
        CyvaTixChannelSDK.getInstance().HgPay(Host.activity(), param, new HgPayCallBack() {
            @Override
            public void onSuccess(String orderId) {
                answers.add("onSuccess " + orderId);
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("onFailed " + code + " " + message);
            }
        });
        // Settling lets whatever HgPay started, a dialog or a request, run before the test looks
        // for it.
        Host.settle();
    }

    /** The game's next answer, once it has come. */
    protected String answer() {
        Host.settleUntil(() -> !answers.isEmpty());
        assertTrue("the game got an answer", !answers.isEmpty());
        // Removing the answer means each callback is matched by exactly one answer() call.
        return answers.remove(0);
    }

    /** The shown view reading text, once it is shown. */
    protected static View shown(String text) {
        Host.settleUntil(() -> Host.find(text) != null);
        View view = Host.find(text);
        assertNotNull("shown: " + text, view);
        return view;
    }

    /** Taps the view reading text once it is shown. */
    protected static void tap(String text) {
        shown(text);
        Host.tap(text);
    }

    /** The last request the backend accepted at tail. */
    protected JsonObject lastRequest(String tail) {
        List<JsonObject> requests = server.requests(tail);
        assertTrue("a request to " + tail, !requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /** Lets the confirm button's two seconds between taps pass. */
    protected static void pauseBetweenConfirms() throws InterruptedException {
        // Thread.sleep passes real time; it does not advance the Robolectric looper clock.
        Thread.sleep(2000);
    }
}
