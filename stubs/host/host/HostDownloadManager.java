/*
 * Unlike Android, enqueue only records the request; it stays pending, with no progress, until Host
 * fetches it while settling.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * The host's download service (Android's own, not the app's): a download starts pending with an
 * unknown size, as on a device, until Host fetches it; a finished download's file can be opened.
 * Registered for every run in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        shadowOf(request).setTotalSize(-1);
        return id;
    }

    @Implementation
    protected Uri getUriForDownloadedFile(long id) {
        DownloadManager.Request request = getRequest(id);
        if (request == null || shadowOf(request).getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
            return null;
        }
        return Uri.fromFile(new File(shadowOf(request).getDestination().getPath()));
    }
}
