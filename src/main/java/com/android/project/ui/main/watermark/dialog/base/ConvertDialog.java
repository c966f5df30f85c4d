package com.android.project.ui.main.watermark.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    /**
     * Rebuilt by the system (a rotation, say), the dialog has lost its layout and listener, which
     * only the chained calls give.
     */
    private boolean isRebuiltEmpty() {
        return layoutId == 0 && contentView == null;
    }

    /**
     * A dialog rebuilt empty closes instead of showing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRebuiltEmpty()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isRebuiltEmpty()) {
            return null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (convertListener != null) {
            convertListener.onDialogGone();
        }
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
