package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (no ad SDK's own code): the plain ad
 * they all show, a solid block with a word on it, and the main-thread posting that stands in for
 * an SDK's own threads. A person uses it as a real ad: a tap on the block is a click, a tap on its
 * close control (an "X" whose content description is "close " + the word) closes it. A stand-in
 * video plays for VIDEO_SECONDS of main looper time, then reports its end.
 */
public final class PlainAd {

    public static final int VIDEO_SECONDS = 5;

    private static final int AD_COLOR = Color.rgb(21, 101, 192);
    private static final int CLOSE_COLOR = Color.rgb(66, 66, 66);

    /** What a stand-in video reports as a person watches and closes it. */
    public interface VideoListener {
        void shown();

        void clicked();

        void completed();

        void closed(boolean completed);
    }

    private PlainAd() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** An ad unit gets an ad unless its id is empty or starts with "nofill". */
    public static boolean fills(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && !adUnitId.startsWith("nofill");
    }

    /** The ad itself: a solid block showing word; a tap on it runs onClick. */
    public static TextView block(Context context, String word, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(AD_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        return view;
    }

    /** The block with its close control in the top right corner. */
    public static FrameLayout closable(Context context, String word, Runnable onClick, final Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(block(context, word, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setContentDescription("close " + word);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(CLOSE_COLOR);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(80, 80, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** A full-screen dialog holding the closable block; onClose runs once it is dismissed. */
    public static Dialog fullScreen(Activity activity, String word, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(closable(activity, word, onClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (onClose != null) {
                    onClose.run();
                }
            }
        }));
        return dialog;
    }

    /** Shows a video ad full screen: shown at once, completed after VIDEO_SECONDS, closed by its X. */
    public static Dialog playVideo(Activity activity, String word, final VideoListener listener) {
        final boolean[] completed = {false};
        final Dialog dialog = fullScreen(activity, word, new Runnable() {
            @Override
            public void run() {
                listener.clicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.closed(completed[0]);
            }
        });
        dialog.show();
        listener.shown();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && !completed[0]) {
                    completed[0] = true;
                    listener.completed();
                }
            }
        }, VIDEO_SECONDS * 1000L);
        return dialog;
    }
}
