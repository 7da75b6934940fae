package com.cyvatix.sdk.core.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.sdk.inner.utils.ResourceUtils;

/**
 * 积分弹窗
 */
public class IntegralDialog extends BaseDialog {

    private Context context2;
    private ImageView closeButton;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public IntegralDialog(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public View getCloseView() {
        // Null until createContentView has run.
        return closeButton;
    }

    @Override
    public View createContentView() {
        // Layout and close-button ids are looked up by resource name, dialog_integral and
        // iv_close.
        View inflate = View.inflate(context2, ResourceUtils.getLayoutId(context2, "dialog_integral"), null);
        closeButton = inflate.findViewById(ResourceUtils.getViewId(context2, "iv_close"));
        return inflate;
    }
}
