/*
 * Supplies BaseDialog with a view inflated from the dialog_level_details layout, looked up by name
 * through ResourceUtils, and with that view's iv_close image as the close view. closeButton stays
 * null until createContentView runs, which BaseDialog.show() does before wiring the close click.
 */
package com.cyvatix.sdk.core.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.utils.ResourceUtils;

/**
 * 等级详情弹窗
 */
public class LevelDetailsDialog extends BaseDialog {

    private Context context;
    private ImageView closeButton;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public LevelDetailsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCloseView() {
        return closeButton;
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(context, ResourceUtils.getLayoutId(context, "dialog_level_details"), null);
        closeButton = contentView.findViewById(ResourceUtils.getViewId(context, "iv_close"));
        return contentView;
    }
}
