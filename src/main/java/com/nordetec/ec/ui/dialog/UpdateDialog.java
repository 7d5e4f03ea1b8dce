/*
 * Update prompt built on BaseDialog.Builder. Setters fill the version, size and log texts.
 * setForceUpdate hides the close button and makes the dialog non-cancelable. The update button
 * passes the download URL to the system DownloadManager. The builder keeps the dialog returned by
 * show so the buttons can dismiss it.
 */
package com.nordetec.ec.ui.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.nordetec.base.BaseDialog;
import com.nordetec.ec.R;

/**
 * 升级对话框：版本名、大小、更新日志；强制更新时不能关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private boolean mForceUpdate;
        private String mDownloadUrl;
        /**
         * Assigned only in show, and both button listeners use it, so show must run before either
         * button can be pressed.
         */
        private BaseDialog mDialog;

        public Builder(Activity activity) {
            super(activity, R.layout.dialog_update);
            findViewById(R.id.btn_update_close).setOnClickListener(v -> mDialog.dismiss());
            findViewById(R.id.btn_update_update).setOnClickListener(v -> download());
        }

        public Builder setVersionName(CharSequence name) {
            ((TextView) findViewById(R.id.tv_update_name)).setText(name);
            return this;
        }

        public Builder setFileSize(CharSequence size) {
            ((TextView) findViewById(R.id.tv_update_size)).setText(size);
            return this;
        }

        public Builder setUpdateLog(CharSequence log) {
            ((TextView) findViewById(R.id.tv_update_content)).setText(log);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            findViewById(R.id.btn_update_close).setVisibility(force ? View.GONE : View.VISIBLE);
            // Returning through setCancelable keeps the chain typed as this Builder.
            return setCancelable(!force);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public BaseDialog show() {
            mDialog = super.show();
            return mDialog;
        }

        // 交给系统的下载管理器下载安装包
        private void download() {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownloadUrl))
                    .setTitle(getContext().getString(R.string.app_name))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            ToastUtils.show("开始下载");
            // A forced update keeps the dialog open, so the user cannot dismiss it and carry on.
            if (!mForceUpdate) {
                mDialog.dismiss();
            }
        }
    }
}
