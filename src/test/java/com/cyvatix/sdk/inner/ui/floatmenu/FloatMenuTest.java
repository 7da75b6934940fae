package com.cyvatix.sdk.inner.ui.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import backend.BackendServer;
import com.cyvatix.sdk.network.SignedRequestClient;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    @Test
    public void ballShowsTwoMinutesAfterInitDragsAndSnapsAndItsClickReportsAndOpensTheMenu() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend.json"));
        SignedRequestClient.baseUrl = server.baseUrl();
        Host.startApp();
        View game = Host.topWindow();
        // init has succeeded once the SDK marks the first launch done
        for (int i = 0; i < 20 && !"0".equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("data_sdk_preferences.xml", 0).getString("isFirst", "")); i++) {
            Host.settle();
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        Host.settle();
        assertEquals(game, Host.topWindow());
        Host.waitSeconds(1);
        ViewGroup ball = (ViewGroup) Host.topWindow();
        assertNotEquals(game, ball);
        View dot = ball.getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // dragged down into the right half, it snaps to the right side
        Host.touch(ball, 150, 100);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(320, params.x);
        assertEquals(331, params.y);

        Host.touch(ball, 0, 0);
        assertEquals(1, server.requests("buoy/event/click/").size());
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(Host.activity() instanceof MenuActivity);
        assertFalse(ball.isAttachedToWindow());

        Host.back();
        assertEquals(ball, Host.topWindow());
        server.stop();
    }
}
