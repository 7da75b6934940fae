/*
 * Tests extending this class share a per-test backend started from stubs/backend.json, and reach
 * its data through app() and the accessors below. Those accessors return the server's live JSON,
 * so a test changes a reply by editing it before the request that reads it. Because baseUrl is
 * static, it is reassigned in each @Before, which undoes any change a previous test made.
 */
package host;

import backend.BackendServer;

import com.cyvatix.sdk.network.SignedRequestClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests that run the app against the backend stand-in: each test gets its own server,
 * with the sample data, and the SDK pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendRun {

    protected BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0, new File("stubs/backend.json"));
        SignedRequestClient.baseUrl = server.baseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Restores permission granting so that a test which denied permissions does not affect the
        // next one.
        Host.allowPermissions = true;
    }

    protected JsonObject app() {
        return server.data().getAsJsonArray("apps").get(0).getAsJsonObject();
    }

    protected JsonObject initReply() {
        return app().getAsJsonObject("active");
    }

    /** The ad list the server gives for a site id. */
    protected JsonObject adList(String siteId) {
        return app().getAsJsonObject("sourceList").getAsJsonObject(siteId);
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
