package com.android.project.net.callback;

/**
 * onFailure takes its error code as a String, unlike the int code in CancelableCallback.
 */
public interface ResultCallback  {

    /**
     * 回调上成功数据结果
     * @param result 结果
     * @param tag 请求来源
     * @param message 响应信息
     */
     void onSuccess(Object result, int tag, String message);

    /**
     * 请求失败，错误码
     * @param tag 请求标识
     * @param errorCode 错误码
     */
     void onFailure(int tag, String errorCode);
}
