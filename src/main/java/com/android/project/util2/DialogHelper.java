package com.android.project.util2;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * BaseActivity 的进度对话框
 */
public class DialogHelper {

    /**
     * 已有对话框时原样返回，否则新建一个（不可点外部取消）
     */
    public static ProgressDialog createProgressDialog(Activity activity, ProgressDialog dialog) {
        if (dialog != null) {
            return dialog;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
