/*
 * Small stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog, JitPack only, no Maven
 * artifact). Only the members BaseActivity calls are here, under the library's names. Like the
 * library, it is not a Dialog itself: it wraps one holding a spinner and a text line.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    /**
     * Animation speed; SPEED_TWO plays the result twice as fast as SPEED_ONE.
     */
    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    /* How long the success/failure text stays before the dialog closes. */
    private static final long RESULT_SHOW_MILLIS = 1000;

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private Speed speed = Speed.SPEED_ONE;
    private int repeatCount;

    public LoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /**
     * true: the back key does not close the dialog.
     */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        this.speed = speed;
        return this;
    }

    /**
     * How many times the result animation repeats; 0 plays it once.
     */
    public LoadingDialog setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void show() {
        handler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
        dialog.show();
    }

    public void loadSuccess() {
        showResult(successText);
    }

    public void loadFailed() {
        showResult(failedText);
    }

    /**
     * Shows the result text in place of the spinner, then closes after a moment (longer for each
     * repeat, half as long at SPEED_TWO).
     */
    private void showResult(String text) {
        if (!dialog.isShowing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, RESULT_SHOW_MILLIS * (repeatCount + 1) / (speed == Speed.SPEED_TWO ? 2 : 1));
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
