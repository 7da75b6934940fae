/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not GSYVideoPlayer's own code): a plain
 * view that decodes no video. It shows a back button and a title at the top, a cover area that
 * subclasses fill, and at the bottom a state line ("stopped", "playing " + url, "paused",
 * "completed") over a progress bar.
 *
 * startPlayLogic makes it the playing one in GSYVideoManager (with the play position from the
 * builder) and calls the callback's onPrepared. A video lasts VIDEO_LENGTH_MS of main looper
 * time: the progress listener is told the progress once a second, and at the end the callback's
 * onAutoComplete is called. A looping video that the callback did not start again, and that is
 * still the manager's playing one, then plays again.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.HashMap;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 1;
    public static final int CURRENT_STATE_PAUSE = 2;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 3;

    /** How long every stand-in video plays, in milliseconds. */
    public static final int VIDEO_LENGTH_MS = 15000;

    private static final String TAG = "GSYVideoPlayer";
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private FrameLayout thumbImageViewLayout;
    private ImageView backButton;
    private TextView titleTextView;
    private TextView stateTextView;
    private ProgressBar bottomProgressBar;

    private String url;
    private String title;
    private String playTag;
    private Map<String, String> mapHeadData = new HashMap<>();
    private int playPosition = -1;
    private boolean looping;
    private GSYVideoProgressListener progressListener;
    private GSYSampleCallBack videoAllCallBack;

    private int currentState = CURRENT_STATE_NORMAL;
    private int currentPositionMs;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        thumbImageViewLayout = new FrameLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setContentDescription("back");
        top.addView(backButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setBackgroundColor(0x80000000);
        stateTextView.setSingleLine(true);
        stateTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        stateTextView.setText("stopped");
        bottom.addView(stateTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        bottom.addView(bottomProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Called by GSYVideoOptionBuilder.build: keeps a copy of the builder's options. */
    public void setUpOptions(String url, String title, Map<String, String> mapHeadData, String playTag,
                             int playPosition, boolean looping, GSYVideoProgressListener progressListener,
                             GSYSampleCallBack videoAllCallBack) {
        this.url = url;
        this.title = title;
        // The headers are copied but sent nowhere, since nothing is fetched, unlike
        // GSYVideoPlayer, which sends them with the video request.
        this.mapHeadData = mapHeadData == null ? new HashMap<String, String>() : new HashMap<>(mapHeadData);
        this.playTag = playTag;
        this.playPosition = playPosition;
        this.looping = looping;
        this.progressListener = progressListener;
        this.videoAllCallBack = videoAllCallBack;
        titleTextView.setText(title);
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** The cover area, for subclasses to put their cover view in. */
    protected FrameLayout getThumbImageViewLayout() {
        return thumbImageViewLayout;
    }

    /** Puts view in the cover area in place of what was there. */
    protected void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        if (view != null) {
            thumbImageViewLayout.addView(view, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (drawable != null) {
            bottomProgressBar.setProgressDrawable(drawable);
        }
    }

    /** This view has no volume dialog; the drawable is not used. */
    public void setDialogVolumeProgressBar(Drawable drawable) {
    }

    /** This view has no seek dialog; the drawable is not used. */
    public void setDialogProgressBar(Drawable drawable) {
    }

    /** This view has no seek bar; the drawables are not used. */
    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
    }

    /** This view has no seek dialog; the colors are not used. */
    public void setDialogProgressColor(int highLightColor, int normalColor) {
    }

    public int getCurrentState() {
        return currentState;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            stateTextView.setText("no video");
            return;
        }
        handler.removeCallbacks(tick);
        GSYVideoManager.instance().setCurrentPlayer(this, playPosition);
        currentState = CURRENT_STATE_PLAYING;
        currentPositionMs = 0;
        bottomProgressBar.setProgress(0);
        stateTextView.setText("playing " + url);
        Log.d(TAG, "playing " + url + " at position " + playPosition);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Called by GSYVideoManager.onPause. */
    public void onVideoPause() {
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        handler.removeCallbacks(tick);
        currentState = CURRENT_STATE_PAUSE;
        stateTextView.setText("paused");
        Log.d(TAG, "paused " + url);
    }

    /** Called by GSYVideoManager.onResume. */
    public void onVideoResume() {
        if (currentState != CURRENT_STATE_PAUSE) {
            return;
        }
        currentState = CURRENT_STATE_PLAYING;
        stateTextView.setText("playing " + url);
        Log.d(TAG, "resumed " + url);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Called by GSYVideoManager when this player stops being the playing one. */
    public void release() {
        handler.removeCallbacks(tick);
        if (currentState == CURRENT_STATE_NORMAL) {
            return;
        }
        currentState = CURRENT_STATE_NORMAL;
        currentPositionMs = 0;
        bottomProgressBar.setProgress(0);
        stateTextView.setText("stopped");
        Log.d(TAG, "stopped " + url);
    }

    private void onTick() {
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        currentPositionMs = Math.min(currentPositionMs + TICK_MS, VIDEO_LENGTH_MS);
        int progress = currentPositionMs * 100 / VIDEO_LENGTH_MS;
        bottomProgressBar.setProgress(progress);
        if (progressListener != null) {
            progressListener.onProgress(progress, 100, currentPositionMs, VIDEO_LENGTH_MS);
        }
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        if (currentPositionMs < VIDEO_LENGTH_MS) {
            handler.postDelayed(tick, TICK_MS);
            return;
        }
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        stateTextView.setText("completed");
        Log.d(TAG, "completed " + url);
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title, this);
        }
        if (looping && currentState == CURRENT_STATE_AUTO_COMPLETE
                && GSYVideoManager.instance().getCurrentPlayer() == this) {
            startPlayLogic();
        }
    }
}
