package com.android.project.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.ui.home.upload.CropActivity;
import com.bumptech.glide.Glide;

/**
 * Icon picker overlay: a panel at the bottom of a dimmed screen offering "从相册选择" (album) and
 * "拍照" (camera), plus the current icon when one is given. It stays hidden until show().
 *
 * A choice hides the panel. Album and camera report onIconSelected("", type) with
 * CropActivity.TYPE_ALBUM / TYPE_CAMERA, which the callers pass on to CropActivity.start. The
 * current icon, the dimmed area and "取消" only hide the panel, so the current icon is kept.
 */
public class IconSelectView extends FrameLayout implements View.OnClickListener {

    private LinearLayout currentLayout;
    private ImageView currentImage;
    private TextView albumText;
    private TextView cameraText;
    private TextView cancelText;

    private OnIconSelectListener listener;

    public IconSelectView(@NonNull Context context) {
        super(context);
        initView();
    }

    public IconSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        setBackgroundColor(0x80000000);
        setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Taps on the panel's own background do not reach the dimmed area.
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        currentLayout = new LinearLayout(context);
        currentLayout.setOrientation(LinearLayout.HORIZONTAL);
        currentLayout.setGravity(Gravity.CENTER_VERTICAL);
        currentLayout.setPadding(dp(16), dp(10), dp(16), dp(10));
        currentLayout.setOnClickListener(this);
        currentImage = new ImageView(context);
        currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        currentLayout.addView(currentImage, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView currentText = createOption(context, "使用当前图标");
        currentText.setOnClickListener(null);
        currentText.setClickable(false);
        currentLayout.addView(currentText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        panel.addView(currentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        albumText = createOption(context, "从相册选择");
        panel.addView(albumText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cameraText = createOption(context, "拍照");
        panel.addView(cameraText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cancelText = createOption(context, "取消");
        cancelText.setTextColor(0xff999999);
        panel.addView(cancelText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    private TextView createOption(Context context, String text) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setTextColor(0xff333333);
        option.setGravity(Gravity.CENTER);
        option.setPadding(dp(16), dp(14), dp(16), dp(14));
        option.setOnClickListener(this);
        return option;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the album and camera choices.
     */
    public void show(Activity activity, OnIconSelectListener listener) {
        show(activity, null, listener);
    }

    /**
     * Shows the choices, with iconUrl (when not empty) offered as the current icon.
     */
    public void show(Activity activity, String iconUrl, OnIconSelectListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(iconUrl)) {
            currentLayout.setVisibility(GONE);
        } else {
            currentLayout.setVisibility(VISIBLE);
            Glide.with(activity).load(iconUrl).into(currentImage);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        if (listener == null) {
            return;
        }
        if (v == albumText) {
            listener.onIconSelected("", CropActivity.TYPE_ALBUM);
        } else if (v == cameraText) {
            listener.onIconSelected("", CropActivity.TYPE_CAMERA);
        }
    }

    public interface OnIconSelectListener {
        /**
         * url is the chosen icon's address, or empty when a new picture is to be taken from
         * type (CropActivity.TYPE_ALBUM or TYPE_CAMERA).
         */
        void onIconSelected(String url, int type);
    }
}
