package com.android.project.net.callback;

/**
 * Reports to the layer above either a failure, with a numeric code and message, or a user
 * cancellation.
 */
public interface CancelableCallback {

    /**
     * 回调上层, 请求失败或遇到错误
     *
     * @param errCode    错误码
     * @param errMessage 相应的错误消息
     */
    void onError(int errCode, String errMessage);

    /**
     * 回调上层, 用户取消了此次请求
     */
    void onCancel();

}
