package com.android.project.util2;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.project.application.BaseApplication;

/**
 * 全局 Toast，可在任意线程调用（非主线程时切到主线程显示）
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        show(BaseApplication.getResString(resId));
    }


    /**
     * 较长的提示
     */
    public static void showTip(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
