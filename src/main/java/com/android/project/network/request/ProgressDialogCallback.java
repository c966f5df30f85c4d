/*
 * Shows a spinner dialog while a request runs. The constructor builds an untitled dialog that
 * touches outside it do not cancel. onStart shows the dialog if it is hidden, and notifyComplete
 * dismisses it if it is showing.
 */
package com.android.project.network.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

import androidx.annotation.Nullable;

import com.android.project.net.http.callback.BaseProgressCallback;
import com.android.project.net.http.request.Request;

import okhttp3.Response;

public abstract class ProgressDialogCallback extends BaseProgressCallback {

    private ProgressDialog dialog;

    public ProgressDialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        // requestWindowFeature must be called before the dialog is shown, which is why it runs
        // here in the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void notifyComplete(boolean requestSuccess, @Nullable Bitmap data,
            okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
