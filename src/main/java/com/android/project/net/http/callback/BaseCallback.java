package com.android.project.net.http.callback;

import com.android.project.net.http.request.Request;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttp 回调基类. parseResponse 在请求线程上读取响应, 其余各方法由 Request 投递到主线程:
 * onStart, 进度, 然后 notifySuccess 或 notifyFailure, 最后 notifyComplete.
 */
public abstract class BaseCallback<T> {

    /** 请求开始 */
    public void onStart(Request request) {
    }

    /** 在请求线程上把响应解析成数据 */
    public abstract T parseResponse(Response response) throws Exception;

    /** 上传进度 */
    public void onUploadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** 下载进度 */
    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** 请求成功, 数据已解析 */
    public abstract void notifySuccess(boolean requestSuccess, T data, okhttp3.Request request, Response response);

    /** 请求失败: 无响应, 响应码不是2xx, 或解析出错 */
    public void notifyFailure(boolean requestSuccess, Call call, Response response, Exception e) {
    }

    /** 请求结束, 成功失败都会回调 */
    public void notifyComplete(boolean requestSuccess, T data, Call call, Response response, Exception e) {
    }
}
