package com.android.project.ui.main.watermark.dialog.base;

/**
 * Binds a dialog's content view once it is created.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
