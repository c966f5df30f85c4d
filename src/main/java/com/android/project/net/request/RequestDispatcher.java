package com.android.project.net.request;

import java.util.Map;

/**
 * Transport contract. F is the response-code type, R the plain callback and L the upload callback;
 * DefaultRequestDispatcher fixes them to Integer, RequestCallback and UploadCallback.
 * NetworkClient hands implementations a tracking wrapper rather than the caller's callback. For
 * cancel(tag), NetworkClient has already marked the tracked requests cancelled before this runs.
 */
public abstract class RequestDispatcher<F,R,L> {

    /**
     * 使用参数发起请求
     * @param relyErrorCnt
     * @param url
     * @param headers
     * @param params
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    public abstract void sendWithParams(final int relyErrorCnt, String url,
                               Map<String, String> headers, Map<String, String> params,
                                        F code, final Object tag, Class clazz, final R handler);

    /**
     * 以body发送请求
     * @param url
     * @param headers
     * @param body
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    public abstract void sendBody(String url, Map<String, String> headers, final String body,
                                   F code, final Object tag, Class clazz, final R handler);


    /**
     * 发送 delete 请求
     *
     * @param url
     * @param headers
     * @param body
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    public abstract void sendDelete(String url, Map<String, String> headers, final String body,
                                    F code, final Object tag, Class clazz, final R handler);

 /**
     * 发送一个上传请求
     *
     * @param url 接口地址
     * @param headers 请求头
     * @param params 请求参数
     * @param code 请求应答码
     * @param tag   标签
     * @param handler 回调处理
     * @param fileParamName 上传的文件参数名
     * @param filePath  上传的文件地址
     */
    public abstract void sendUpload(String url, Map<String, String> headers, Map<String, String> params,
                                     F code, Object tag, L handler, String fileParamName, String filePath);

    /**
     * 上传文件和参数
     * @param url 接口地址
     * @param headers 请求头
     * @param params 请求参数
     * @param fileParams 文件参数
     * @param code 请求应答码
     * @param tag 标识
     * @param handler 回调
     */
    public abstract void sendUploadWithHeaders(String url, Map<String, String> headers, Map<String, String> params,
                                                Map<String, String> fileParams, F code, Object tag, L handler);

    /**
     * 根据请求的tag取消请求
     * @param tag
     */
    public abstract void cancel(Object tag);

}
