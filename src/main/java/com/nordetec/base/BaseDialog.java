/*
 * Builds dialogs from a layout inflated once in the Builder constructor, so subclasses can look up
 * and set its child views before any dialog exists. Setters record cancelable and width, and
 * show() turns them into a title-less BaseDialog. The window width is applied only after
 * dialog.show() has run. The self type B lets each setter return the subclass, so chained calls
 * can keep using subclass methods.
 */
package com.nordetec.base;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框基类，由 Builder 创建并显示
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private final View mContentView;
        private boolean mCancelable = true;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context, int layoutId) {
            mContext = context;
            // Inflated with no parent, so the root's own layout params are not applied and the
            // width comes only from mWidth.
            mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        public Context getContext() {
            return mContext;
        }

        public View findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        // 对话框宽度，单位像素
        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        protected BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            dialog.getWindow().setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
