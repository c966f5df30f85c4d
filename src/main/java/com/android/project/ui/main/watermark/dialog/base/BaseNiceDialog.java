/*
 * Builds a dialog whose content is intContentView() or, when that is null, an inflated
 * intLayoutId(), then hands it to convertView wrapped in a ViewHolder. The margin, dimAmount and
 * outCancel fields are set through chained setters and applied to the window in onStart, so they
 * should be set before showDialog. showDialog adds the fragment under one fixed tag.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A DialogFragment whose content is a layout (or a ready view) bound by convertView. The window
 * is centred, as wide as the screen less margin dp on each side, with the given dim.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    private static final String TAG = "BaseNiceDialog";

    /**
     * Defaults to 0, giving a full-width window.
     */
    private int margin;//左右边距 dp
    private float dimAmount = 0.5f;//灰度深浅
    private boolean outCancel = true;//是否点击外部取消

    public abstract int intLayoutId();

    /**
     * A view to show instead of intLayoutId(); null uses the layout.
     */
    public View intContentView() {
        return null;
    }

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = intContentView();
        // A ready view still attached elsewhere is detached first, because a view with a parent
        // cannot be added to the dialog.
        if (view == null) {
            view = inflater.inflate(intLayoutId(), container, false);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog's window exists by then; every start applies the
        // settings again.
        initParams();
    }

    private void initParams() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        // outCancel drives both outside taps and the back key.
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            lp.gravity = Gravity.CENTER;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Dp are converted with rounding. For example, margin 16 at density 3 gives 48.5,
            // truncated to 48 px, so a 1080-px screen yields 1080 − 96 = 984.
            lp.width = metrics.widthPixels - 2 * (int) (margin * metrics.density + 0.5f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /**
     * A dialog already shown is not added a second time.
     */
    public BaseNiceDialog showDialog(FragmentManager manager) {
        if (isAdded()) {
            return this;
        }
        // Allowing state loss lets the dialog be added after the host saved its state, where
        // commit() would throw.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        return this;
    }
}
