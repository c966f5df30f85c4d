/*
 * Implements the dispatcher's send operations on top of HttpConfigurator. Each method turns plain
 * maps into QueryParams or MultiParams, creates a request of the matching kind, sets the tag when
 * one is given and enqueues the request with a callback suited to the reply. Body and parameter
 * requests use GsonResponseCallback, the save-to-file request uses FileDownloadCallback and the
 * request with files uses JsonResponseCallback. The three RequestCallback methods check
 * connectivity first and send nothing when offline. cancel hands a non-null tag to the
 * configurator, matching the tags set here.
 */
package com.android.project.network.request;

import com.android.project.util2.NetworkUtils;
import com.android.project.net.http.HttpConfigurator;
import com.android.project.net.http.params.MultiParams;
import com.android.project.net.http.params.QueryParams;
import com.android.project.net.http.request.DeleteRequest;
import com.android.project.net.http.request.PostRequest;
import com.android.project.net.http.request.Request;
import com.android.project.net.http.request.UploadRequest;
import com.android.project.net.request.DefaultRequestDispatcher;
import com.android.project.net.request.RequestCallback;
import com.android.project.net.request.UploadCallback;

import java.io.File;
import java.util.Map;

public class HttpDispatcher extends DefaultRequestDispatcher {

    /**
     * 接口实现:取消请求
     *
     * @param tag 请求的TAG
     */
    @Override
    public void cancel(Object tag) {
        // A null tag is ignored; requests sent here without a tag never receive one.
        if (tag != null) {
            HttpConfigurator.getInstance().cancel(tag);
        }
    }

    /**
     * 接口实现:发送HTTP请求
     *
     * @param action      URL地址
     * @param params      URL附带的参数
     * @param body        需要上传的Body
     * @param requestCode 请求CODE
     * @param tag         请求的TAG
     * @param classz      请求返回的JSON需要解析的Class
     * @param listener    请求的返回回调
     */
    @Override
    public void sendBody(String action, Map<String, String> params, String body, final Integer
            requestCode, final Object tag, final Class classz, final RequestCallback listener) {
        // When offline, the method returns before any request is built. The listener then gets the
        // failure that checkNetwork posts.
        if (!checkNetwork(requestCode, listener)) return;
        QueryParams queryParams = buildStringParams(params);
        GsonResponseCallback callback = new GsonResponseCallback(listener, requestCode, classz);
        // The body is set even when null, whereas sendDelete sets only a non-null body.
        PostRequest postRequest = HttpConfigurator.post(action);

        postRequest.setBody(body);
        if (queryParams != null) {
            postRequest.setQueryParams(queryParams);
        }

        // Only a non-null tag is stored, and cancel can later match the request by that same tag.
        if (tag != null) {
            postRequest.setTag(tag);
        }

        postRequest.enqueue(callback);

    }

    /**
     * 接口实现:发送HTTP请求
     *
     * @param requestType 请求方式，0到5之间的值，其余按1处理
     * @param action      URL地址
     * @param params      URL附带的参数
     * @param headers     请求头
     * @param requestCode 请求CODE
     * @param tag         请求的TAG
     * @param classz      请求返回的JSON需要解析的Class
     * @param listener    请求的返回回调
     */
    @Override
    public void sendWithParams(int requestType, String action, Map<String, String> params, Map<String, String>
            headers, final Integer requestCode, Object tag, final Class classz, final
                               RequestCallback listener) {
        if (!checkNetwork(requestCode, listener)) return;
        QueryParams queryParams = buildStringParams(params);
        MultiParams multiParams = buildHeaders(headers);
        GsonResponseCallback callback = new GsonResponseCallback(listener, requestCode, classz);
        // requestType picks the HTTP method through createRequest, and the headers map is attached
        // as the request's multi params.
        Request request = createRequest(requestType, action);
        if (queryParams != null) {
            request.setQueryParams(queryParams);
        }
        if (multiParams != null) {
            request.setMultiParams(multiParams);
        }
        if (tag != null) {
            request.setTag(tag);
        }
        request.enqueue(callback);

    }

    /**
     * 接口实现:发送HTTP请求(删除请求)
     *
     * @param action      URL地址
     * @param params      URL附带的参数
     * @param body        需要上传的Body
     * @param requestCode 请求CODE
     * @param tag         请求的TAG
     * @param classz      请求返回的JSON需要解析的Class
     * @param listener    请求的返回回调
     */
    @Override
    public void sendDelete(String action, Map<String, String> params, String body, final
    Integer requestCode, final Object tag, final Class classz, final RequestCallback
                                   listener) {
        if (!checkNetwork(requestCode, listener)) return;
        QueryParams queryParams = buildStringParams(params);
        GsonResponseCallback callback = new GsonResponseCallback(listener, requestCode, classz);
        DeleteRequest deleteRequest = HttpConfigurator.delete(action);
        if (queryParams != null) {
            deleteRequest.setQueryParams(queryParams);
        }
        // A null body leaves the delete request without one.
        if (body != null) {
            deleteRequest.setBody(body);
        }
        if (tag != null) {
            deleteRequest.setTag(tag);
        }
        deleteRequest.enqueue(callback);
    }

    /**
     * 接口实现:发送请求并把返回内容保存到文件
     *
     * @param url         URL地址
     * @param params      URL附带的参数
     * @param headers     请求头
     * @param requestCode 请求CODE
     * @param tag         请求的TAG
     * @param listener    请求的返回回调
     * @param baseDir     存储的基础路径
     * @param fileName    文件名称
     */
    @Override
    public void sendUpload(String url, Map<String, String> params, Map<String, String> headers, final
    Integer requestCode, Object tag, final UploadCallback listener, String baseDir, String
                                   fileName) {
        // Skips checkNetwork, so the request is enqueued even when offline.
        QueryParams queryParams = buildStringParams(params);
        MultiParams multiParams = buildHeaders(headers);
        // The reply is written to baseDir/fileName, so the listener's success tag is the saved
        // File.
        FileDownloadCallback callback = new FileDownloadCallback(baseDir, fileName, listener, requestCode);
        UploadRequest uploadRequest = HttpConfigurator.upload(url);
        if (queryParams != null) {
            uploadRequest.setQueryParams(queryParams);
        }
        if (multiParams != null) {
            uploadRequest.setMultiParams(multiParams);
        }
        if (tag != null) {
            uploadRequest.setTag(tag);
        }
        uploadRequest.enqueue(callback);
    }


    /**
     * 接口实现:发送HTTP请求(带文件)
     *
     * @param action      URL地址
     * @param params      URL附带的参数
     * @param headers     请求头
     * @param files       请求需要上传的文件
     * @param requestCode 请求CODE
     * @param tag         TAG
     * @param listener    请求的返回回调
     */
    @Override
    public void sendUploadWithHeaders(String action, Map<String, String> params, Map<String, String>
            headers, Map<String, String> files, final Integer requestCode, Object tag,
                                      final UploadCallback listener) {
        // No connectivity check here either. The reply is parsed as a JSONObject by the callback
        // built below.
        QueryParams queryParams = buildStringParams(params);
        MultiParams multiParams = buildHeaders(headers);
        MultiParams fileParams = buildFileParams(files);
        UploadRequest uploadRequest = HttpConfigurator.upload(action);
        JsonResponseCallback callback = new JsonResponseCallback(listener, requestCode);
        if (queryParams != null) {
            uploadRequest.setQueryParams(queryParams);
        }
        if (multiParams != null) {
            uploadRequest.setMultiParams(multiParams);
        }
        // When both maps are given, setMultiParams is called twice, with the headers first and the
        // files second.
        if (fileParams != null) {
            uploadRequest.setMultiParams(fileParams);
        }
        if (tag != null) {
            uploadRequest.setTag(tag);
        }
        uploadRequest.enqueue(callback);

    }

    /**
     * 创建一个HTTP请求
     *
     * @param requestType 请求类型
     * @param action      URL地址
     * @return Request
     */
    private Request createRequest(int requestType, String action) {
        Request request = null;
        // Maps 0 to upload, 1 to delete, 2 to get, 3 to post, 4 to put and 5 to patch. Any other
        // value, such as -1 or 6, falls back to delete, the same as 1.
        if (requestType == 0) {
            request = HttpConfigurator.upload(action);
        } else if (requestType == 1) {
            request = HttpConfigurator.delete(action);
        } else if (requestType == 2) {
            request = HttpConfigurator.get(action);
        } else if (requestType == 3) {
            request = HttpConfigurator.post(action);
        } else if (requestType == 4) {
            request = HttpConfigurator.put(action);
        } else if (requestType == 5) {
            request = HttpConfigurator.patch(action);
        } else {
            request = HttpConfigurator.delete(action);
        }


        return request;
    }

    /**
     * 格式化请求参数
     *
     * @param params 请求参数
     * @return QueryParams
     */
    private QueryParams buildStringParams(Map<String, String> params) {
        // A null or empty map gives null, so callers leave the request's query params untouched.
        // Values, including null ones, are passed to QueryParams as they are.
        if (params != null && params.size() > 0) {
            QueryParams stringParams = new QueryParams();
            for (String key : params.keySet()) {
                stringParams.add(key, params.get(key));
            }
            return stringParams;
        }
        return null;
    }

    /**
     * 把字符串键值对转换成MultiParams
     *
     * @param headers 键值对
     * @return MultiParams
     */
    private MultiParams buildHeaders(Map<String, String> headers) {
        // Same conversion as buildStringParams, but into MultiParams. A null or empty map again
        // gives null.
        if (headers != null && headers.size() > 0) {
            MultiParams multiParams = new MultiParams();
            for (String key : headers.keySet()) {
                multiParams.add(key, headers.get(key));
            }
            return multiParams;
        }
        return null;
    }

    /**
     * 创建需要上传的文件，值为文件路径
     */
    private MultiParams buildFileParams(Map<String, String> files) {
        if (files != null && files.size() > 0) {
            MultiParams multiParams = new MultiParams();
            for (String key : files.keySet()) {
                // Each value is a path turned into a File, without checking that the file exists.
                // A null path makes the File constructor throw NullPointerException.
                String path = files.get(key);
                multiParams.add(key, new File(path));
            }
            return multiParams;
        }
        return null;
    }


    /**
     * 检测网络，未连接时在主线程回调失败
     */
    private boolean checkNetwork(final int requestCode, final RequestCallback listener) {
        // The offline failure has code -1, the same message in the error exception, and no payload,
        // so getResultCode is also -1.
        if (!NetworkUtils.isNetworkAvailable(HttpConfigurator.getContext())) {
            if (listener != null) {
                // The failure is posted to the configurator's handler, so the listener runs on
                // that handler's thread rather than inside the send call.
                HttpConfigurator.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(new ResponseInfoBuilder()
                                .setStatusCode(requestCode)
                                .setErrorMessage("网络未连接")
                                .setErrorCode(-1)
                                .setError(new IllegalStateException("网络未连接")));
                    }
                });
            }
            // False tells the caller to send nothing. With a null listener the request is dropped
            // without any callback.
            return false;
        }
        return true;
    }

}
