/*
 * Static entry points that send form requests through the NetworkClient singleton and turn its
 * answers into ResultCallback calls. request, post and postRequest all send POST, and get sends
 * GET; each passes the given class on, so the response is parsed into that type. send then sorts
 * the results: a parsed BaseBean whose state is not 1 becomes onFailure with the server msg, and
 * anything else becomes onSuccess. download goes through NetworkClient's upload path with a target
 * directory and file name, and maps its progress and completion onto a ProgressCallback.
 */
package com.android.project.net.http;

import android.util.Log;

import com.android.project.net.callback.ProgressCallback;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.request.MetricsResult;
import com.android.project.net.request.NetworkClient;
import com.android.project.net.request.RequestCallback;
import com.android.project.net.request.ResponseData;
import com.android.project.net.request.UploadCallback;
import com.android.project.pro.bean.BaseBean;

import java.util.Map;

/**
 * 界面调用的网络入口 (静态方法), 经 NetworkClient 发出请求.
 * request/post/postRequest 以 POST 表单发送, get 以 GET 发送; 响应按 clazz 用 Gson 解析后交给 ResultCallback.
 * 回调都在主线程.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /** NetworkClient 的请求方式: 2 GET, 3 POST */
    private static final int TYPE_GET = 2;
    private static final int TYPE_POST = 3;

    /** 请求码 */
    private static final int REQUEST_CODE = 0;

    /**
     * request, post and postRequest are interchangeable; choosing one over another changes nothing
     * that is sent.
     */
    public static void request(String url, Map<String, String> params, Class clazz, ResultCallback callback) {
        send(TYPE_POST, url, params, clazz, callback);
    }

    public static void post(String url, Map<String, String> params, Class clazz, ResultCallback callback) {
        send(TYPE_POST, url, params, clazz, callback);
    }

    public static void postRequest(String url, Map<String, String> params, Class clazz, ResultCallback callback) {
        send(TYPE_POST, url, params, clazz, callback);
    }

    public static void get(String url, Map<String, String> params, Class clazz, ResultCallback callback) {
        send(TYPE_GET, url, params, clazz, callback);
    }

    /**
     * 下载文件到 dir/fileName; 成功时回调 onFinish
     */
    public static void download(String url, String dir, String fileName, final ProgressCallback callback) {
        // No params are sent; the last two arguments give the directory and file name the body is
        // written to.
        NetworkClient.getInstance().sendUpload(url, null, REQUEST_CODE, null, new UploadCallback() {
            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onProgress(MetricsResult progress) {
                // FileDownloadCallback 的进度: position 已下载, length 总长, speed 比例, duration 网速
                if (callback != null) {
                    callback.onProgress(progress.getPosition(), progress.getLength(),
                            progress.getSpeed(), progress.getDuration());
                }
            }

            @Override
            public void onResponse(ResponseData response) {
            }

            @Override
            public void onSuccess(ResponseData response) {
                // onFinish is skipped here, so after onStart and progress the caller hears nothing
                // further.
                if (response.getTag() == null) {
                    // 文件没有写成
                    Log.e(TAG, "download failed: " + response.getErrorMessage());
                    return;
                }
                if (callback != null) callback.onFinish();
            }

            @Override
            public void onFailure(ResponseData response) {
                // The failure is only logged; the ProgressCallback is not told.
                Log.e(TAG, "download failed: " + response.getResultCode() + ", " + response.getErrorMessage());
            }
        }, dir, fileName);
    }

    private static void send(int type, String url, Map<String, String> params, Class clazz,
                             final ResultCallback callback) {
        // The callback is wrapped even when it is null, so the request always goes out and only
        // delivery is skipped.
        NetworkClient.getInstance().sendRequest(type, url, params, REQUEST_CODE, null, clazz, new RequestCallback() {
            @Override
            public void onSuccess(ResponseData response) {
                // GsonResponseCallback 把解析出的对象放在 tag 里; 消息取服务器返回的 msg
                Object result = response.getTag();
                String message = result instanceof BaseBean ? ((BaseBean) result).msg : null;
                if (callback == null) {
                    return;
                }
                // 服务器拒绝 (state 不为 1) 按失败回调, 带上服务器的 msg; 调用方只把非空结果当成功
                if (result instanceof BaseBean && ((BaseBean) result).state != 1) {
                    callback.onFailure(response.getResultCode(), message);
                } else {
                    callback.onSuccess(result, response.getResultCode(), message);
                }
            }

            @Override
            public void onFailure(ResponseData response) {
                if (callback != null) {
                    // Here the message is NetworkClient's error text, not a server msg.
                    callback.onFailure(response.getResultCode(), response.getErrorMessage());
                }
            }
        });
    }
}
