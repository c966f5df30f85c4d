package com.android.project.util2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

    /**
     * 隐藏当前焦点 View 的软键盘；activity 为空或没有焦点时什么也不做
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 焦点在输入框上，且触点落在该输入框之外时返回 true
     */
    public static boolean shouldHideKeyboard(View focus, MotionEvent event) {
        if (!(focus instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focus.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focus.getWidth();
        int bottom = top + focus.getHeight();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
}
