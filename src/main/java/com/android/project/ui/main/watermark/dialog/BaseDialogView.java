package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.view.BaseView;

/**
 * Base of the overlay panels that sit in a screen's layout (DaKaRenWuView, EditInfoView,
 * StringListView, TaskRenWuView, LongClickView). It is view.BaseView under this package's name:
 * the constructor inflates getContentViewLayoutID() into this view and calls initViews(). A panel
 * is shown and hidden with setVisibility(VISIBLE / GONE).
 */
public abstract class BaseDialogView extends BaseView {

    public BaseDialogView(@NonNull Context context) {
        super(context);
    }

    public BaseDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
