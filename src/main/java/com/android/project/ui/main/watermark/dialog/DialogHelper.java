/*
 * Offers three static shortcuts that build a ConvertDialog with a dim amount and a margin of 24
 * and show it on the activity's support fragment manager. The shortcuts differ in content source
 * and settings. The first takes a caller layout id and a caller-chosen outside-cancel flag. The
 * second takes a caller-built view with outside cancel off. The third uses the fixed
 * dialog_edit_input layout with outside cancel off and a heavier dim of 0.5 instead of 0.3.
 */
package com.android.project.ui.main.watermark.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.base.ConvertDialog;
import com.android.project.ui.main.watermark.dialog.base.ViewConvertListener;

public class DialogHelper {
    public static void showWithLayout(FragmentActivity activity, int layoutId, ViewConvertListener listener, boolean is_out_cancel) {
        ConvertDialog.init()
                .setLayoutId(layoutId)
                .setConvertListener(listener)
                .setDimAmount(0.3f)
                .setMargin(24)
                .setOutCancel(is_out_cancel)
                .showDialog(activity.getSupportFragmentManager());
    }

    public static void showWithView(FragmentActivity activity, View contentView, ViewConvertListener listener) {
        ConvertDialog.init()
                .setContentView(contentView)
                .setConvertListener(listener)
                .setDimAmount(0.3f)
                .setMargin(24)
                .setOutCancel(false)
                .showDialog(activity.getSupportFragmentManager());
    }

    public static void showInputDialog(FragmentActivity activity, ViewConvertListener listener) {
        ConvertDialog.init()
                .setLayoutId(R.layout.dialog_edit_input)
                .setConvertListener(listener)
                .setDimAmount(0.5f)
                .setMargin(24)
                .setOutCancel(false)
                .showDialog(activity.getSupportFragmentManager());
    }
}
