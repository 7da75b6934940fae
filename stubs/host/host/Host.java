/*
 * Unlike on a device, started activities, permission prompts and pending downloads are handled
 * only while settle runs, on the caller's thread, so a method that skips settle leaves them
 * waiting.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import demo.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Android host around the app (not the app's code): it runs the main looper
 * while background work (network, ad stand-ins) finishes, shows the activities the app starts,
 * answers permission prompts as a person would, logs the toasts, and taps, presses back on and
 * captures the shown windows; it also plays the download service. An activity of another app (a
 * browser, the installer) is only logged, and the person's next back leaves it for the app again.
 * Used by the start command and the tests.
 */
public final class Host {

    private static final String TAG = "Host";
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The intents the app started that no activity of its own answers (browser, installer). */
    public static final List<Intent> started = new ArrayList<>();
    /** Whether such an activity of another app is shown over the app, until the person goes back. */
    private static boolean outside;
    private static int toastsSeen;

    /** How a person answers the next permission prompts. */
    public static boolean allowPermissions = true;

    private Host() {
    }

    /** Starts the app as the launcher does: its launcher activity, shown. */
    public static MainActivity startApp() {
        activities.clear();
        started.clear();
        outside = false;
        toastsSeen = 0;
        // as on a device, the public folders (Download ...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return launch(MainActivity.class, null);
    }

    /** Creates and shows an activity, over the current one. */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        if (!activities.isEmpty()) {
            // Only pause is called on the covered activity, where Android also stops an activity
            // that a full-screen one covers; back later only resumes it.
            top().pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        settle();
        return controller.get();
    }

    public static Activity activity() {
        return top().get();
    }

    /** Installs another app on the device (its package only, e.g. com.tencent.mm for WeChat). */
    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Log.i(TAG, "installed " + packageName);
    }

    private static ActivityController<? extends Activity> top() {
        return activities.get(activities.size() - 1);
    }

    /** Runs the main looper until it and the app's background work have been quiet a while. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // Looper time moves only 10 ms a round, not with the clock as on a device; 8 quiet rounds
        // in a row end it (about 120 ms of sleep), and 400 rounds cap it at about 6 s of sleep and
        // 4 s of looper time.
        for (int i = 0; i < 400 && quiet < 8; i++) {
            sleep(15);
            boolean idle = looper.isIdle() & !startedActivities() & !downloads() & !busyThreads();
            looper.idleFor(Duration.ofMillis(10));
            logToasts();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Settles until done holds, for work the app polls on its own timers; at most ten seconds. */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
    }

    /**
     * Whether a thread of the app's (not the JVM's, a test runner's, a server's or the renderer's
     * native one, which runs no Java) is running.
     */
    private static boolean busyThreads() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            ThreadGroup group = thread.getThreadGroup();
            if (thread != Thread.currentThread() && thread.getState() == Thread.State.RUNNABLE
                    && entry.getValue().length > 0
                    && group != null && !group.getName().equals("system")
                    && !thread.getName().startsWith("HTTP-Dispatcher") && !thread.getName().startsWith("surefire")) {
                return true;
            }
        }
        return false;
    }

    /** Lets seconds of main looper time pass, second by second. */
    public static void waitSeconds(long seconds) {
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /** The shown windows' root views, bottom to top. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The top window's root view (the float ball's while it shows, a window with no text). */
    public static View topWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The shown view whose text or content description is text, searched from the top window. */
    public static View find(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))
                || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new IllegalStateException("nothing shown reads \"" + text + "\"");
        }
        view.performClick();
        settle();
    }

    /**
     * Touches view as a finger does, for a view with no text such as the float ball: down at its
     * centre, moved dx, dy pixels in ten steps, up (a tap when both are 0). The whole gesture
     * comes within one frame, so the view's window does not follow the finger meanwhile.
     */
    public static void touch(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        touchEvent(view, downTime, MotionEvent.ACTION_DOWN, x, y, at);
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            touchEvent(view, downTime, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, at);
        }
        touchEvent(view, downTime, MotionEvent.ACTION_UP, x + dx, y + dy, at);
        settle();
    }

    /** One touch event at screen point x, y, given to view in its own coordinates (it is at at). */
    private static void touchEvent(View view, long downTime, int action, float x, float y, int[] at) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Presses back on the top window that takes keys (not one such as the float ball's, which is
     * not focusable); an activity that finishes goes away. Over another app's activity, back
     * returns to the app. Whatever window is on top afterwards, if it was not on top before, gets
     * the window focus, as Android gives it.
     */
    public static void back() {
        View topWindow = null;
        for (View window : windows()) {
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                topWindow = window;
            }
        }
        if (outside) {
            // The other app gets no back key; on Android it would handle back itself first, such
            // as a browser going back in its history.
            Log.i(TAG, "back to the app from " + started.get(started.size() - 1));
            outside = false;
            top().resume();
            focus(topWindow);
            return;
        }
        long now = SystemClock.uptimeMillis();
        topWindow.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        topWindow.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
        if (activities.size() > 1 && activity().isFinishing()) {
            // Robolectric's Activity.onBackPressed only marks it finished; Android calls its finish()
            activity().finish();
            activities.remove(activities.size() - 1).pause().stop().destroy();
            top().resume();
            settle();
        }
        List<View> windows = windows();
        if (!windows.isEmpty() && windows.get(windows.size() - 1) != topWindow) {
            focus(windows.get(windows.size() - 1));
        }
    }

    private static void focus(View window) {
        ViewRootImpl root = window.getViewRootImpl();
        if (root != null) {
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            settle();
        }
    }

    private static void logToasts() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            View view = ShadowToast.getLatestToast().getView();
            Log.i(TAG, "toast: " + (text == null && view != null ? texts(view) : text));
        }
    }

    /** The texts a view shows, for a toast made of a layout. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Saves a PNG of the top window. */
    public static void screen(File file) throws IOException {
        View topWindow = topWindow();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, topWindow.getWidth()), Math.max(1, topWindow.getHeight()), Bitmap.Config.ARGB_8888);
        topWindow.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Log.i(TAG, "screen saved: " + file);
    }

    /** Handles what the app started: its own activities are shown, permission prompts answered. */
    private static boolean startedActivities() {
        Application application = RuntimeEnvironment.getApplication();
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            any = true;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                answerPermissions(intent);
                continue;
            }
            ComponentName component = intent.getComponent();
            // The class name alone decides: any Activity class on the classpath counts as the
            // app's own, and an intent without a component always goes out, where Android matches
            // implicit intents against the manifests, the app's own filters included.
            Class<? extends Activity> own = component == null ? null : ownActivity(component.getClassName());
            Log.i(TAG, "activity started: " + intent);
            if (own != null) {
                launch(own, intent);
            } else {
                if (!outside) {
                    top().pause();
                }
                outside = true;
                started.add(intent);
            }
        }
        return any;
    }

    /** Plays Android's download service: fetches each pending download to its destination. */
    private static boolean downloads() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        boolean any = false;
        // Each pending download is fetched whole in one blocking step on the caller's thread, with
        // no running state or progress in between, unlike Android's service.
        for (long id = 0; id < shadowOf(manager).getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            if (request.getStatus() != DownloadManager.STATUS_PENDING) {
                continue;
            }
            any = true;
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                File file = new File(request.getDestination().getPath());
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                request.setTotalSize(file.length());
                request.setBytesSoFar(file.length());
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                Log.i(TAG, "downloaded " + request.getUri() + " to " + file);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
                Log.i(TAG, "download failed " + request.getUri() + ": " + e);
            }
        }
        return any;
    }

    private static Class<? extends Activity> ownActivity(String className) {
        try {
            return Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void answerPermissions(Intent request) {
        // One answer covers every name, where Android asks per permission group and returns
        // granted without asking for one already held; denying here revokes nothing already
        // granted, though its result reads denied.
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allowPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Log.i(TAG, "permission prompt " + String.join(", ", names) + (allowPermissions ? ": allowed" : ": denied"));
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
