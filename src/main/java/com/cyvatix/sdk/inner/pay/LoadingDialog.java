package com.cyvatix.sdk.inner.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.sdk.inner.utils.DeviceInfo;

/**
 * Loading dialog whose layout, style and text are applied by Builder.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * By default the dialog can't be cancelled by the back key or by an outside touch, and the
     * message is shown.
     */
    public static class Builder {
        private boolean canceledOnTouchOutside = false;
        private boolean cancelable = false;
        private Context context;
        private String message;
        private boolean showMessage = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean z) {
            this.cancelable = z;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean z) {
            this.canceledOnTouchOutside = z;
            return this;
        }

        public Builder setMessage(String str) {
            this.message = str;
            return this;
        }

        /**
         * Layout, style and view id are all looked up by resource name at run time, so these names
         * must exist in the packaged resources.
         */
        public LoadingDialog build() {
            View inflate = LayoutInflater.from(this.context)
                    .inflate(DeviceInfo.getResourceId("dialog_loading", "layout"), null);
            LoadingDialog loadingDialog = new LoadingDialog(this.context, DeviceInfo.getResourceId("MyDialogStyle", "style"));
            TextView textView = (TextView) inflate.findViewById(DeviceInfo.getResourceId("tipTextView", "id"));
            if (this.showMessage) {
                // A message that was never set is null and shows as empty text.
                textView.setText(this.message);
            } else {
                textView.setVisibility(8);
            }
            loadingDialog.setContentView(inflate);
            // The cancel flags come from the builder and are applied after the content view is
            // set.
            loadingDialog.setCancelable(this.cancelable);
            loadingDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            return loadingDialog;
        }
    }
}
