/*
 * Builds a loading dialog from a layout and style looked up by name through
 * DeviceInfo.getResourceId. The Builder collects options and build creates a fresh LoadingDialog
 * on each call, fills the message view and applies the cancel settings. Both cancel options
 * default to false, so the dialog ignores Back and outside touches unless the caller allows them.
 */
package com.cyvatix.sdk.inner.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvatix.sdk.inner.utils.DeviceInfo;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fluent builder; each setter returns this so calls can be chained before build.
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

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Inflates the layout with a null parent, so it gets no parent layout params, then sets it
         * as the dialog's content view. Resource names must exist in the app's resources for the
         * lookups to find them.
         */
        public LoadingDialog build() {
            View contentView = LayoutInflater.from(this.context)
                    .inflate(DeviceInfo.getResourceId("dialog_loading", "layout"), null);
            LoadingDialog loadingDialog = new LoadingDialog(this.context, DeviceInfo.getResourceId("MyDialogStyle", "style"));
            TextView textView = (TextView) contentView.findViewById(DeviceInfo.getResourceId("tipTextView", "id"));
            if (this.showMessage) {
                // A message that was never set is null, which TextView shows as empty text.
                textView.setText(this.message);
            } else {
                textView.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(contentView);
            // Applied after setContentView so the builder's values are what the finished dialog
            // uses.
            loadingDialog.setCancelable(this.cancelable);
            loadingDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            return loadingDialog;
        }
    }
}
