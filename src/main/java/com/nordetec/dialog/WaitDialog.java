/*
 * Builds a spinner dialog from the dialog_wait layout, with text set through setMessage; it starts
 * non-cancelable, and a later chained setCancelable(true) would undo that.
 */
package com.nordetec.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.nordetec.base.BaseDialog;
import com.nordetec.ec.R;

/**
 * 等待对话框：转圈加一行提示文字
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Activity activity) {
            super(activity, R.layout.dialog_wait);
            setCancelable(false);
        }

        public Builder setMessage(CharSequence text) {
            ((TextView) findViewById(R.id.tv_wait_message)).setText(text);
            return this;
        }
    }
}
