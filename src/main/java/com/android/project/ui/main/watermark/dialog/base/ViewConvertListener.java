package com.android.project.ui.main.watermark.dialog.base;

/**
 * Binds a dialog's content view once it is created.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /**
     * The dialog is gone: closed, or taken down with its screen (a rotation), which no button
     * reports.
     */
    protected void onDialogGone() {
    }
}
