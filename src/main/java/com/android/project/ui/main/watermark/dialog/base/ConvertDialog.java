package com.android.project.ui.main.watermark.dialog.base;

import android.view.View;

/**
 * Dialog set up by chained calls: init(), setLayoutId or setContentView, setConvertListener, then
 * the BaseNiceDialog setters and showDialog.
 */
public class ConvertDialog extends BaseNiceDialog {
    private ViewConvertListener convertListener;
    private int layoutId;
    private View contentView;

    public static ConvertDialog init() {
        return new ConvertDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public View intContentView() {
        return contentView;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public ConvertDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public ConvertDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ConvertDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
