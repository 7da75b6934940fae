/*
 * Follows the float ball from SDK init. It appears only after two minutes of looper time, and a
 * drag moves it and snaps it to an edge. A touch that does not move counts as a click, which
 * reports to the backend, opens MenuActivity and removes the ball until the menu closes.
 */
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

import com.cyvatix.sdk.inner.utils.Flags;
import host.BackendRun;
import host.Host;

import org.junit.Test;

import java.time.Duration;

public class FloatMenuTest extends BackendRun {

    @Test
    public void ballShowsTwoMinutesAfterInitDragsAndSnapsAndItsClickReportsAndOpensTheMenu() {
        Host.startApp();
        View game = Host.topWindow();
        Host.settleUntil(() -> Flags.enabled);

        // idleFor advances the main looper clock, so the two-minute delay passes without real
        // waiting. At 119 seconds the game window must still be on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        Host.settle();
        assertEquals(game, Host.topWindow());
        Host.waitSeconds(1);
        ViewGroup ball = (ViewGroup) Host.topWindow();
        assertNotEquals(game, ball);
        // Child 1 is the dot that the click hides.
        View dot = ball.getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // dragged down into the right half, it snaps to the right side
        Host.touch(ball, 150, 100);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(320, params.x);
        assertEquals(331, params.y);

        // a short drag moves the ball and opens nothing
        Host.touch(ball, 20, 20);
        assertEquals(0, server.requests("buoy/event/click/").size());

        Host.touch(ball, 0, 0);
        assertEquals(1, server.requests("buoy/event/click/").size());
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(Host.activity() instanceof MenuActivity);
        assertFalse(ball.isAttachedToWindow());

        Host.back();
        assertEquals(ball, Host.topWindow());
    }
}
