package com.android.project.net.request;

import java.util.Map;

import org.json.JSONObject;

import com.android.project.net.http.HttpConfigurator;
import com.android.project.util2.ExecutorManager;
import com.android.project.network.request.HttpDispatcher;

/**
 * Single entry point. It builds a request record, tracks it by tag, and wraps the callback before
 * handing the call to the dispatcher.
 */
public class NetworkClient {
    private DefaultRequestDispatcher dispatcher;
    private static NetworkClient instance;
    private RequestTracker tracker;

    private NetworkClient() {
        dispatcher = new HttpDispatcher();
        tracker = new RequestTracker();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Calls configure on every request, then returns whatever applyParams derives from params;
     * callers use the result as headers.
     */
    private Map<String, String> addCommonParams(Map<String, String> params) {
        HttpConfigurator.configure();
        return HttpConfigurator.applyParams(params);
    }

    /**
     * 发起一个请求
     * @param relyErrorCnt
     * @param url
     * @param params
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    public void sendRequest(final int relyErrorCnt, String url,
                            Map<String, String> params,
                            int code, final Object tag, Class clazz, final RequestCallback handler) {
        // The same params map is both the source of the headers and the request parameters.
        Map<String, String> headers = addCommonParams(params);
        dispatchRequest(relyErrorCnt, url, headers, params, code, tag, clazz, handler);
    }

    /**
     * 发送一个文档上传请求
     *
     * @param url           接口地址
     * @param params        请求参数
     * @param code          请求响应码
     * @param tag           标签
     * @param handler       回调
     * @param fileParamName 请求参数的name
     * @param filePath      文件路径
     */
    public void sendUpload(String url, Map<String, String> params, int code, final Object tag,
                           final UploadCallback handler, String fileParamName, String filePath) {
        // Passes null headers, unlike sendWithHeaders, which derives common headers.
        dispatchUpload(url, null, params, code, tag, handler, fileParamName, filePath);
    }

    /**
     * 携带header发送数据-上传文件
     *
     * @param url       接口地址
     * @param params    请求参数
     * @param fileMap   文档url
     * @param code      请求响应码
     * @param tag       标签
     * @param handler   回调
     */
    public void sendWithHeaders(String url, Map<String, String> params,
                                Map<String, String> fileMap, int code, Object tag, UploadCallback handler){
        Map<String, String> headers = addCommonParams(params);
        dispatchWithHeaders(url, headers, params, fileMap, code, tag,handler);
    }
    /**
     * 发送一个请求
     * @param relyErrorCnt 错误重试次数
     * @param url  接口地址
     * @param headers  请求头
     * @param params   请求参数
     * @param code    请求响应码
     * @param tag      标签
     * @param clazz    响应类型
     * @param handler  回调处理
     */
    private void dispatchRequest(final int relyErrorCnt, String url,
                                Map<String, String> headers, Map<String, String> params,
                                int code, Object tag, Class clazz, RequestCallback handler) {
        NetworkRequest request = new NetworkRequest();
        // relyErrorCnt is stored as the retry count and also passed to the dispatcher unchanged.
        request.setRetryCount(relyErrorCnt)
                .setUrl(url)
                .setHeaders(headers)
                .setParams(params)
                .setCode(code)
                .setTag(tag)
                .setResponseType(clazz)
                .setCallback(handler);

        // Tracked before sending, so a cancel issued while the request is in flight can still
        // reach it.
        tracker.track(request);

        // The dispatcher only sees the wrapper. The caller's callback stays on the request and
        // runs only if the request was not cancelled.
        handler = new RequestCallbackWrapper(tracker, request);


        dispatcher.sendWithParams(relyErrorCnt, url, headers, params, code, tag, clazz, handler);
    }

    /**
     * 已body 的方式进行数据请求
     *
     * @param url
     * @param headers
     * @param body
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    private void dispatchBody(String url, Map<String, String> headers, final String body,
                             int code, Object tag, Class clazz, RequestCallback handler) {
        NetworkRequest request = new NetworkRequest();
        // The retry count is fixed at 3 here, whereas dispatchRequest takes it from the caller.
        request.setRetryCount(3)
                .setUrl(url)
                .setHeaders(headers)
                .setMethod(body)
                .setCode(code)
                .setTag(tag)
                .setResponseType(clazz)
                .setCallback(handler);
        tracker.track(request);

        handler = new RequestCallbackWrapper(tracker, request);

        dispatcher.sendBody(url, headers, body, code, tag, clazz, handler);
    }

    /**
     * 发送一个包含json body的请求
     *
     * @param url
     * @param headers
     * @param body
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    private void dispatchJsonBody(String url, Map<String, String> headers, Map<String, String> body,
                                 int code, Object tag, Class clazz, RequestCallback handler) {
        // If serialization throws, the empty string is sent.
        String json = "";
        try {
            json = new JSONObject(body).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendDelete(url, headers, json, code, tag, clazz, handler);
    }

    /**
     * 发送 json数据
     *
     * @param url
     * @param headers
     * @param body
     * @param code
     * @param tag
     * @param clazz
     * @param handler
     */
    public void sendJson(String url, Map<String, String> headers, final JSONObject body,
                         int code, Object tag, Class clazz, RequestCallback handler) {
        // A null body is sent as an empty string.
        String content = body == null ? "" : body.toString();


        dispatchBody(url, headers, content, code, tag, clazz, handler);
    }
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
    public void sendDelete(String url, Map<String, String> headers, final String body,
                           int code, Object tag, Class clazz, RequestCallback handler) {
        // No retry count is set, so it stays 0.
        NetworkRequest request = new NetworkRequest();
        request.setUrl(url)
                .setHeaders(headers)
                .setMethod(body)
                .setCode(code)
                .setTag(tag)
                .setResponseType(clazz)
                .setCallback(handler);
        tracker.track(request);

        handler = new RequestCallbackWrapper(tracker, request);

        // A null body becomes "" before it reaches the dispatcher.
        dispatcher.sendDelete(url, headers, body == null ? "" : body, code, tag, clazz, handler);
    }

    private void dispatchUpload(String url, Map<String, String> headers, Map<String, String> params,
                                int code, Object tag, UploadCallback handler, String fileParamName, String filePath) {
        UploadRequest request = new UploadRequest();
        request.setUrl(url)
                .setHeaders(headers)
                .setParams(params)
                .setCode(code)
                .setTag(tag)
                .setCallback(handler)
                .setFileName(fileParamName)
                .setMimeType(filePath);
        // Tracked before the wrapper is created, so the wrapper's untrack finds the request.
        tracker.track(request);

        handler = new UploadCallbackWrapper(tracker, request);


        dispatcher.sendUpload(url, headers, params, code, tag, handler, fileParamName, filePath);
    }

    private void dispatchWithHeaders(String url, Map<String, String> headers, Map<String, String> params,
                                      Map<String, String> fileParams, int code, Object tag, UploadCallback handler) {
        UploadRequest request = new UploadRequest();
        request.setUrl(url)
                .setHeaders(headers)
                .setParams(params)
                .setCode(code)
                .setTag(tag)
                .setCallback(handler)
                .setFormFields(fileParams);
        tracker.track(request);

        handler = new UploadCallbackWrapper(tracker, request);

        dispatcher.sendUploadWithHeaders(url, headers, params, fileParams, code, tag, handler);
    }

    /**
     * 取消某个tag的请求
     *
     * @param tag
     */
    public void cancel(final Object tag) {
        // Marking first means the wrappers drop any result arriving from now on. The transport
        // cancel runs on the ExecutorManager executor, so this method does not wait for it.
        tracker.cancelByTag(tag);

        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dispatcher.cancel(tag);
            }
        });
    }

}
