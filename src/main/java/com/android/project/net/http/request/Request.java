/*
 * Collects a method, URL, query parameters, body parameters, a raw body and a tag; enqueue() turns
 * them into an okhttp3 request on HttpConfigurator's shared client. It builds, posts onStart, then
 * sends. OkHttp's callback thread checks the status and calls parseResponse. The outcome is posted
 * to the main Handler as notifySuccess then notifyComplete, or as notifyFailure then
 * notifyComplete. Errors while building skip onStart and the network. ProgressRequestBody wraps
 * any body so that upload progress is posted while bytes are written.
 */
package com.android.project.net.http.request;

import android.os.Handler;

import com.android.project.net.http.HttpConfigurator;
import com.android.project.net.http.callback.BaseCallback;
import com.android.project.net.http.params.MultiParams;
import com.android.project.net.http.params.QueryParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 请求构建器: 由 HttpConfigurator.get/post/put/patch/delete/upload 创建, 设置参数后 enqueue.
 * QueryParams 拼在地址上; MultiParams 作为请求体 (含文件时为 multipart, 否则为表单), GET 时也拼在地址上;
 * setBody 的内容优先作为请求体. 回调除 parseResponse 外都投递到 HttpConfigurator 的主线程 Handler.
 */
public class Request {

    private final String method;
    private final String url;
    private final List<QueryParams> queryParams = new ArrayList<>();
    private final List<MultiParams> multiParams = new ArrayList<>();
    /**
     * When set, buildBody sends only this text and ignores every MultiParams; for GET and HEAD it
     * is not sent at all.
     */
    private String body;
    private Object tag;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request setQueryParams(QueryParams params) {
        if (params != null) queryParams.add(params);
        return this;
    }

    /** 可多次调用, 各次的参数都会发送 */
    public Request setMultiParams(MultiParams params) {
        if (params != null) multiParams.add(params);
        return this;
    }

    public Request setBody(String body) {
        this.body = body;
        return this;
    }

    public Request setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Ignores the method, so a GET with MultiParams also reports true, even though those become
     * query parameters.
     */
    protected boolean hasBodyParams() {
        return body != null || !multiParams.isEmpty();
    }

    /**
     * 发送请求
     */
    public void enqueue(final BaseCallback callback) {
        final HttpConfigurator configurator = HttpConfigurator.getInstance();
        final Handler handler = configurator.getHandler();
        okhttp3.Request request;
        try {
            // Build errors, such as a malformed URL rejected by HttpUrl.get, are posted as a
            // failure with a null call and response; onStart is never called.
            request = build(callback, handler);
        } catch (Exception e) {
            deliverFailure(handler, callback, false, null, null, e);
            return;
        }
        // Posted before the call is enqueued, on the same Handler, which runs posts in order; so
        // onStart always precedes the progress and result callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        configurator.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when HttpConfigurator.cancel stops the call; requestSuccess is
                // false and there is no response.
                deliverFailure(handler, callback, false, call, null, e);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Non-2xx: bytes() reads and closes the network body, and an in-memory copy with
                // the same content type replaces it, so notifyFailure can still read it on the
                // main thread. A missing body becomes an empty one.
                if (!response.isSuccessful()) {
                    // 错误响应的内容先读进内存, 主线程上还要从中取提示信息
                    ResponseBody errorBody = response.body();
                    byte[] bytes = errorBody == null ? new byte[0] : errorBody.bytes();
                    response = response.newBuilder().body(ResponseBody.create(
                            errorBody == null ? null : errorBody.contentType(), bytes)).build();
                    deliverFailure(handler, callback, false, call, response, null);
                    return;
                }
                final Response finalResponse = response;
                final Object data;
                try {
                    // Runs on OkHttp's worker thread, so implementations must not touch views.
                    data = callback.parseResponse(response);
                } catch (Exception e) {
                    // requestSuccess is true here: the server answered 2xx but parsing threw. This
                    // lets callers tell a parse error apart from a transport or status failure.
                    deliverFailure(handler, callback, true, call, response, e);
                    return;
                } finally {
                    // Runs before either the failure post or the success post, so the Response
                    // handed to callbacks has a closed body; parseResponse must copy whatever it
                    // needs.
                    if (response.body() != null) response.body().close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both calls share one Runnable, so no other posted message runs between
                        // them.
                        callback.notifySuccess(true, data, call.request(), finalResponse);
                        callback.notifyComplete(true, data, call, finalResponse, null);
                    }
                });
            }
        });
    }

    private static void deliverFailure(Handler handler, final BaseCallback callback, final boolean requestSuccess,
                                       final Call call, final Response response, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.notifyFailure(requestSuccess, call, response, e);
                callback.notifyComplete(requestSuccess, null, call, response, e);
            }
        });
    }

    /**
     * 生成 OkHttp 请求
     */
    protected okhttp3.Request build(BaseCallback callback, Handler handler) {
        String method = getMethod();
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (QueryParams params : queryParams) {
            for (String[] entry : params.getEntries()) {
                urlBuilder.addQueryParameter(entry[0], entry[1]);
            }
        }
        RequestBody requestBody = null;
        // GET and HEAD: MultiParams strings go onto the URL, while their files and any setBody
        // text are dropped. Example: a GET with MultiParams a=1 gains the query parameter a=1.
        if (!HttpMethod.permitsRequestBody(method)) {
            for (MultiParams params : multiParams) {
                for (Map.Entry<String, String> entry : params.getStrings().entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        } else {
            requestBody = buildBody();
            // okhttp3 rejects POST, PUT and PATCH without a body, so an empty form stands in;
            // DELETE may stay bodiless.
            if (requestBody == null && HttpMethod.requiresRequestBody(method)) {
                requestBody = new FormBody.Builder().build();
            }
            if (requestBody != null) {
                // Every body is wrapped, so upload progress fires even for a small form.
                requestBody = new ProgressRequestBody(requestBody, callback, handler);
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(urlBuilder.build())
                .method(method, requestBody);
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private RequestBody buildBody() {
        if (body != null) {
            String trimmed = body.trim();
            // The type is judged from the first non-blank character, but the untrimmed text is
            // sent: "  [1]" goes as JSON, "a=1" as plain text.
            String type = trimmed.startsWith("{") || trimmed.startsWith("[")
                    ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            return RequestBody.create(MediaType.parse(type), body);
        }
        // Null means no body; build may then substitute an empty form.
        if (multiParams.isEmpty()) {
            return null;
        }
        boolean hasFiles = false;
        for (MultiParams params : multiParams) {
            // A single file in any MultiParams switches the strings of every group to multipart as
            // well.
            hasFiles |= !params.getFiles().isEmpty();
        }
        if (!hasFiles) {
            FormBody.Builder form = new FormBody.Builder();
            for (MultiParams params : multiParams) {
                for (Map.Entry<String, String> entry : params.getStrings().entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultiParams params : multiParams) {
            for (Map.Entry<String, String> entry : params.getStrings().entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
                File file = entry.getValue();
                // Sent under the file's own name as application/octet-stream, whatever its
                // extension; the file is read when the body is written, not here.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }

    /**
     * 写出请求体时回调上传进度, 最多每200毫秒一次, 写完时一次
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final BaseCallback callback;
        private final Handler handler;

        ProgressRequestBody(RequestBody delegate, BaseCallback callback, Handler handler) {
            this.delegate = delegate;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            // The counters live in a new sink for each writeTo call, so if OkHttp writes the body
            // again the counts restart from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;
                long lastReport = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first write always reports. After that,
                    // reports come at most every 200 ms, plus once when written reaches total.
                    if (now - lastReport >= 200 || written == total) {
                        lastReport = now;
                        final long current = written;
                        // Bytes per second since writeTo began: 50,000 bytes after 250 ms gives
                        // 200,000. Math.max avoids dividing by zero within the first millisecond.
                        final long speed = current * 1000 / Math.max(1, now - start);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is 0 when the delegate reports an unknown length of -1,
                                // which also means written never equals total.
                                callback.onUploadProgress(current, total, total > 0 ? current * 1.0f / total : 0, speed);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds written bytes; without this flush the tail would not reach sink,
            // and the final progress report would not fire.
            counting.flush();
        }
    }
}
