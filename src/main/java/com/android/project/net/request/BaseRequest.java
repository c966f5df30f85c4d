/*
 * Holds the state of one tracked request: URL, headers, params, method, tag, response class and a
 * callback of type L, plus cancelled and completed flags. Setters return the self type N, so
 * NetworkClient can chain them after the inherited setCode and setRetryCount. RequestTracker
 * groups requests by tag and sets cancelled. The callback wrappers read that flag to drop results,
 * and they set completed when a final result arrives.
 */
package com.android.project.net.request;

import java.util.Map;

public abstract class BaseRequest<L, N extends BaseRequest> extends RequestOptions<Integer, N>{

    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private String method;
    /**
     * Grouping key for RequestTracker; a request with a null tag is never tracked, so cancelling
     * by tag cannot reach it.
     */
    private Object tag;
    private Class responseType;

    /**
     * Both flags only go from false to true and nothing resets them, so each request object serves
     * a single call.
     */
    private boolean cancelled = false;
    private boolean completed = false;

    private L callback;

    public String getUrl() {
        return url;
    }

    public N setUrl(String url) {
        this.url = url;
        return (N) this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public N setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return (N) this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public N setParams(Map<String, String> params) {
        this.params = params;
        return (N) this;
    }

    public String getMethod() {
        return method;
    }

    public N setMethod(String method) {
        this.method = method;
        return (N)this;
    }

    public Object getTag() {
        return tag;
    }

    public N setTag(Object tag) {
        this.tag = tag;
        return (N)this;
    }

    public Class getResponseType() {
        return responseType;
    }

    public N setResponseType(Class cls) {
        this.responseType = cls;
        return (N)this;
    }

    public L getCallback() {
        return callback;
    }

    public N setCallback(L callback) {
        this.callback = callback;
        return (N)this;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void markCancelled() {
        this.cancelled = true;
    }

    public void markCompleted() {
        this.completed = true;
    }
}
