/*
 * A single shared PopupWindow, created lazily from the activity that ActivityHolder holds and torn
 * down by release. release removes pending handler messages, dismisses the window and clears the
 * static instance, so the next getInstance call builds a fresh popup.
 */
package com.cyvatix.sdk.channel;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.cyvatix.sdk.inner.utils.ActivityHolder;

public class FloatingPopup extends PopupWindow {
    private Handler handler;
    private int offsetX;
    private int offsetY;

    public FloatingPopup(Activity activity) {
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        int touchSlop = new ViewConfiguration().getScaledTouchSlop();
    }

    private static FloatingPopup instance;
    public static FloatingPopup getInstance() {
        if (instance == null)
            instance = new FloatingPopup(ActivityHolder.getActivity());
        return instance;
    }


    public void release() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = null;
        dismiss();
        instance = null;
    }

    @Override
    public void update(int x, int y) {
        // Passing -1 for width and height tells PopupWindow to keep the current size and change
        // only the position.
        update(x, y, -1, -1);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }
}
