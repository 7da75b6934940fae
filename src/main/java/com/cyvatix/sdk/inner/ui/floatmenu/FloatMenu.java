/*
 * Shows a draggable floating icon over an activity through the WindowManager, with an optional
 * badge, and opens MenuActivity when it is tapped. show builds the view tree and adds it as a
 * window. onTouch moves the window while dragging and snaps it to the nearer screen side on
 * release. onClick hides the window through the handler, then starts the menu. The one shared
 * instance holds the activity, window manager, layout params and screen size from the last show
 * call, so show must run before any touch or handler message.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.utils.DensityUtils;
import com.cyvatix.sdk.inner.utils.Logger;
import com.cyvatix.sdk.inner.utils.ResourceUtils;

public class FloatMenu implements View.OnTouchListener, View.OnClickListener {

    /**
     * Lazily created single instance; getInstance does no locking, so it expects calls from one
     * thread.
     */
    private static FloatMenu instance;

    /**
     * 2 anchors the window top-left and drags it with the finger; 5 anchors top-right and mirrors
     * the drag horizontally; any other value anchors top-right and never drags.
     */
    private int edgeSide;  //停靠边

    private Activity activity;

    SdkSession config;

    private FrameLayout rootLayout;  //整个视图

    private ImageView newsIcon;  //红点

    private String imageUrl;  //悬浮球图片地址

    WindowManager windowManager;

    WindowManager.LayoutParams layoutParams;

    private float downX;//按下时的坐标

    private float downY;//按下时的坐标

    private boolean dragged;//本次按下后是否拖动过

    int screenWidth;

    int screenHeight;

    /**
     * Last handler message acted on. A repeat of the same message is dropped, so the window is not
     * removed or added twice in a row.
     */
    private int lastState;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lastState == msg.what) return;
            lastState = msg.what;
            switch (msg.what) {
                // 1 removes the icon window; 2 adds it back with the current layout params,
                // including any x set by onClick.
                case 1:
                    if (windowManager != null) {
                        windowManager.removeView(rootLayout);
                    }
                    break;
                case 2:
                    windowManager.addView(rootLayout, layoutParams);
                    break;
            }
        }
    };

    private FloatMenu() {
        // Session settings are read once, when the instance is created; only tipEnabled is used
        // here.
        config = SdkManager.getInstance().getSdkInfo();
    }

    public static FloatMenu getInstance() {
        if (instance == null) {
            instance = new FloatMenu();
        }
        return instance;
    }

    /**
     * Each call builds a new view tree and adds another window; the fields then point at the
     * newest one.
     */
    public void show(Activity activity, String imageUrl, int edgeSide, int left, int top) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.edgeSide = edgeSide;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, used to place the window vertically and to pick the side it snaps
        // to.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams rootLayoutLayoutParams = DensityUtils.createLayoutParams(DensityUtils.dp2px(left, activity), DensityUtils.dp2px(top, activity));
        rootLayoutLayoutParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(rootLayoutLayoutParams);
        ImageView iv_background = new ImageView(activity);
        Glide.with(activity).load(this.imageUrl).into(iv_background);
        rootLayout.addView(iv_background);
        FrameLayout.LayoutParams ivBackLayoutParams = DensityUtils.createLayoutParams(DensityUtils.dp2px(left, activity), DensityUtils.dp2px(top, activity));
        ivBackLayoutParams.gravity = Gravity.CENTER;
        iv_background.setLayoutParams(ivBackLayoutParams);

        //未读消息
        newsIcon = new ImageView(activity);
        newsIcon.setImageResource(ResourceUtils.getDrawableId(activity, "qiqu_float_news"));
        rootLayout.addView(newsIcon);
        // The badge is hidden when the session disables tips; a tap also hides it.
        if (!config.tipEnabled) {
            newsIcon.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams newsIconLayoutParam = DensityUtils.createLayoutParams(DensityUtils.dp2px(13.0F, activity), DensityUtils.dp2px(13.0F, activity));
        newsIconLayoutParam.gravity = Gravity.RIGHT;
        newsIcon.setLayoutParams(newsIconLayoutParam);

        //触摸监听
        rootLayout.setOnClickListener(this);
        rootLayout.setOnTouchListener(this);
        // The activity's own window manager replaces the system service fetched above and is used
        // for every later add, move and remove.
        windowManager = activity.getWindowManager();
        initLayoutParams();
        windowManager.addView(rootLayout, layoutParams);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.showAsDropDown(rootLayout);
    }

    @Override
    public void onClick(View v) {  //点击事件，可以跳转
        if (v == rootLayout) {
            newsIcon.setVisibility(View.GONE);
            SdkManager.getInstance().getBuoyEvents().reportBuoyClick(activity);
            // Before hiding, the icon is pushed past the nearer edge. On a 1080 px screen, x 300
            // becomes -40 and x 700 becomes 1080 plus the icon width, so the icon reappears there
            // when message 2 re-adds it.
            if (layoutParams.x < screenWidth / 2) {
                layoutParams.x = -40;
            } else {
                layoutParams.x = screenWidth + rootLayout.getWidth();
            }
            // Removal goes through the handler so its lastState check applies before the menu
            // activity starts.
            handler.sendEmptyMessage(1);
            Intent intent = new Intent();
            intent.setClass(activity, MenuActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen and become the window position; getX and getY
        // are relative to the view and only measure movement.
        int eventAction = event.getAction();

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (eventAction) {

            case MotionEvent.ACTION_DOWN: // 按下事件，记录按下时手指的位置坐标
                Logger.info("----down---");
                // Start of a gesture: store the touch point and clear dragged, so a plain tap can
                // still reach onClick.
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                layoutParams.alpha = 1.0f;
                windowManager.updateViewLayout(v, layoutParams);
                break;

            case MotionEvent.ACTION_MOVE: // 移动事件
                Logger.info("---move--:" + x);
                // A move counts as a drag only when both axes are more than 3 px from the down
                // point; a purely horizontal or vertical slide does not move the window.
                float currentX = event.getX();
                float currentY = event.getY();
                //判断是否拖动事件
                if (edgeSide == 2 && Math.abs(downX - currentX) > 3 && Math.abs(downY - currentY) > 3) {
                    //设置窗口位置
                    layoutParams.x = x;
                    layoutParams.y = y;
                    windowManager.updateViewLayout(v, layoutParams);
                    // Returns false so the view still gets the touch; the release of a drag is
                    // consumed below, so no click follows it.
                    dragged = true;
                    return false;
                } else if (edgeSide == 5 && Math.abs(downX - currentX) > 3 && Math.abs(downY - currentY) > 3) {
                    //设置窗口位置
                    layoutParams.x = screenWidth - x;
                    layoutParams.y = y;
                    windowManager.updateViewLayout(v, layoutParams);
                    dragged = true;
                    return false;
                }

                break;

            case MotionEvent.ACTION_UP: // up
                // 抬起事件，吸附到最近的屏幕边缘
                Logger.info("触发事件---up:" + v);
                // Snaps to the half that holds x: with a width of 1080 px, x 600 goes to 1080 and
                // x 400 goes to 0.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                } else if (layoutParams.x < screenWidth / 2) {
                    layoutParams.x = 0;
                }

                windowManager.updateViewLayout(v, layoutParams);
                // Returns true after a drag to consume the release so no click fires; after a tap
                // it returns false so onClick runs.
                return dragged;
        }
        // Other actions, and moves under the drag threshold, are left unconsumed.
        return false;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Application window type, added through the activity's window manager.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        //创建悬浮窗口图片格式
        layoutParams.format = PixelFormat.TRANSLUCENT;
        //窗口样式
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //执行开关窗口动画 Animation_Translucent 默认动画
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        //设置默认停靠位置
        if (edgeSide == 2) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        }

        // Starts flush against the anchored side.
        layoutParams.x = 0;

        // For example, a screen 2100 px tall puts the icon at y 900.
        layoutParams.y = screenHeight * 3 / 7;  //占屏幕高度的3/7

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
