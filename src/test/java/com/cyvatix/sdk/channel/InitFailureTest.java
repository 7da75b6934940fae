/*
 * Robolectric tests on a bare Activity where init never succeeds: a refused key, an unreachable
 * server, ads and payment called before init, and the release of the floating popup on destroy.
 */
package com.cyvatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.Manifest;
import android.app.Activity;

import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.callback.HgAdCallBack;
import com.cyvatix.sdk.inner.callback.HgPayCallBack;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;
import com.cyvatix.sdk.inner.utils.ActivityHolder;
import com.cyvatix.sdk.inner.utils.Flags;

import host.BackendRun;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import util.AdUtil;

/**
 * No init succeeds here, so every call meets an SDK that is not initialised.
 */
public class InitFailureTest extends BackendRun {

    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The phone-state and storage permissions are granted beforehand, so only the server's
        // answer decides how init ends.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain Activity is used instead of Host.startApp, so init runs only when a test calls
        // init().
        activity = Robolectric.setupActivity(Activity.class);
    }

    private void init() {
        AdUtil.sdk.adInitial(activity, "YOUR_APP_ID", "YOUR_APP_KEY", new HgAdCallBack() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailed(int code, String message) {
                heard.add(code + " " + message);
            }
        });
        Host.settle();
    }

    @Test
    public void aKeyTheServerDoesNotHoldIsRefusedWithItsMessage() {
        // Changing the backend's stored key makes the signature check fail; the server's message
        // reaches the callback with -1, and Flags stays off.
        app().addProperty("appKey", "another key");

        init();

        assertEquals("[-1 bad signature]", heard.toString());
        assertFalse(Flags.enabled);
    }

    @Test
    public void withoutTheServerInitReportsTheConnectionFailure() {
        // With the server stopped, init reports -1 with the connection-failure text.
        server.stop();

        init();

        assertEquals("[-1 连接服务器失败，请检查网络连接！]", heard.toString());
    }

    @Test
    public void adsAndPaymentBeforeInitAnswerThatTheSdkIsNotInitialised() {
        AdUtil.sdk.showSplashAd(activity, "76", new HgSplashAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                heard.add(code + " " + message);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // There is no Host.settle here: both refusals arrive synchronously, the splash with 3 and
        // the payment with -10.
        AdUtil.sdk.HgPay(activity, new PayParam(), new HgPayCallBack() {
            @Override
            public void onSuccess(String orderId) {
                heard.add("paid " + orderId);
            }

            @Override
            public void onFailed(int code, String message) {
                heard.add(code + " " + message);
            }
        });

        assertEquals("[3 请先初始化SDK!, -10 请先初始化SDK!]", heard.toString());
    }

    @Test
    public void theGamesOnDestroyReleasesTheFloatingPopup() {
        // onDestroy must drop the FloatingPopup singleton, so the next getInstance builds a new
        // popup.
        ActivityHolder.setActivity(activity);
        FloatingPopup popup = FloatingPopup.getInstance();

        AdUtil.sdk.onDestroy(activity);

        assertNotSame(popup, FloatingPopup.getInstance());
    }
}
