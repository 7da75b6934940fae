/*
 * Checks that a Robolectric start builds the app from its manifest: the application class, a
 * non-empty OAID, an AbsoluteLayout as the first child of the content view, and Host holding the
 * started activity.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.cyvatix.sdk.CyvaTixApplication;

import demo.MainActivity;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestWithItsOaidAndLauncher() {
        // This is checked before Host.startApp, so the application object must come from the
        // manifest and not from the start call.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KW6Application);

        MainActivity activity = Host.startApp();

        assertFalse(CyvaTixApplication.getOaid().isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AbsoluteLayout);
        assertEquals(activity, Host.activity());
    }
}
