package com.android.project.net.callback;

/**
 * 回调函数
 */
public interface ProgressCallback {

    /** 开始 */
     void onStart();

    /** 进度 */
    void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    /** 完成 */
    void onFinish();
}
