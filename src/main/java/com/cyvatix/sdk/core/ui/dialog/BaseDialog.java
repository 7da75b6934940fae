/*
 * Wraps an AlertDialog in a template for centered, dimmed popups: subclasses supply the content
 * view and the close view, and show() installs them into the dialog window after the dialog is
 * shown. The window gets a transparent background, 100-pixel padding, full screen width, wrapped
 * height and a half-strength dim behind it. Clicking the close view cancels the dialog through the
 * onClick listener this class registers on it.
 */
package com.cyvatix.sdk.core.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvatix.sdk.R;

/**
 * base dialog
 */
public abstract class BaseDialog implements View.OnClickListener {
    /**
     * dialog对像
     */
    private final AlertDialog dialog;
    /**
     * Kept to read the display width when sizing the window in show().
     */
    private final Context context;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public BaseDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * 创建布局
     */
    public abstract View createContentView();

    /**
     * 关闭按钮
     */
    public abstract View getCloseView();

    /**
     * 显示对话框
     */
    public final void show() {
        // The dialog is shown before its window is configured, so the content is set on a window
        // that is already visible.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置显示布局
            if (createContentView() != null) {
                // createContentView() runs twice here, once for the null check and once for the
                // view that is set; the subclasses here record their close button while inflating,
                // so they end up holding the button from the second, displayed view.
                window.setContentView(createContentView());
            } else {
                // A null content view throws after dialog.show(), leaving the shown dialog without
                // its content.
                throw new ClassCastException("type of setLayout() must be int or View!");
            }
            window.setGravity(Gravity.CENTER);
            // 动画
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            // 背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置 padding
            window.getDecorView().setPadding(100, 100, 100, 100);
            WindowManager.LayoutParams params = window.getAttributes();
            new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Width is the full screen width in pixels; with the 100-pixel decor padding the
            // content sits inset from each edge.
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Assigning flags replaces any flags already on the window with FLAG_DIM_BEHIND alone,
            // which together with dimAmount 0.5 darkens the screen behind the dialog by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // 设置点击事件
            getCloseView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the current close view, so clicks from any other view leave
        // the dialog open.
        if (v == getCloseView()) {
            dialog.cancel();
        }
    }
}
