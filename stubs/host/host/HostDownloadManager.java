package host;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's download service (not the app's code), in place of Robolectric's DownloadManager
 * shadow, whose downloads never end and report a total size of 0: a download the app enqueues is
 * reported finished at once, SIZE of SIZE bytes (the stand-in server's files are that small); no
 * file is written. Registered for every run in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    /** Bytes of every finished download. */
    public static final long SIZE = 64;

    @Override
    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        download.setTotalSize(SIZE);
        download.setBytesSoFar(SIZE);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return id;
    }
}
