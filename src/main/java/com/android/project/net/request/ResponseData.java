/*
 * Response handed to RequestCallback. Its inherited data slot holds an Integer status code, and it
 * also carries a typed payload R, tag, success flag, raw and display bodies, method, and error
 * code and message. Setters return N so that they chain. Subclasses must supply the result code
 * and the response headers.
 */
package com.android.project.net.request;

import java.util.List;
import java.util.Map;

public abstract class ResponseData<R, N extends ResponseData> extends RequestResult {
    private int errorCode;
    private String errorMessage;
    private R payload;
    private Object tag;
    private boolean success;
    /**
     * Text as received. RequestCallbackWrapper.onFailure parses it and overwrites body with its
     * msg field, so body can differ from rawBody.
     */
    private String rawBody;
    private String body;
    private String method;

    /**
     * Routes the generic data slot to the status code; a non-Integer argument throws
     * ClassCastException.
     */
    @Override
    public RequestResult setData(Object data) {
        return setStatusCode((Integer) data);
    }

    @Override
    public Object getData() {
        return getStatusCode();
    }

    /**
     * The exception of a failure; returns this type so the setter chains like the others.
     */
    @Override
    public N setError(Exception e) {
        return (N) super.setError(e);
    }

    public N setStatusCode(Integer statusCode) {
        // Uses super.setData because setData here delegates to this method, and going through it
        // would recurse forever.
        return (N) super.setData(statusCode);
    }

    public Integer getStatusCode() {
        return (Integer) super.getData();
    }

    public R getPayload() {
        return payload;
    }

    public N setPayload(R payload) {
        this.payload = payload;
        return (N) this;
    }


    public Object getTag() {
        return tag;
    }

    public N setTag(Object tag) {
        this.tag = tag;
        return (N)this;
    }

    public boolean isSuccess() {
        return success;
    }

    public N setSuccess(boolean success) {
        this.success = success;
        return (N) this;
    }

    public String getRawBody() {
        return rawBody;
    }

    public N setRawBody(String rawBody) {
        this.rawBody = rawBody;
        return (N) this;
    }

    public String getBody() {
        return body;
    }

    public N setBody(String body) {
        this.body = body;
        return (N)this;
    }
    public String getMethod() {
        return method;
    }

    public N setMethod(String m) {
        this.method = m;
        return (N)this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public N setErrorMessage(String msg) {
        this.errorMessage = msg;
        return (N)this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Takes a boxed Integer but stores an int, so a null argument throws NullPointerException on
     * unboxing.
     */
    public N setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return (N)this;
    }


    public abstract int getResultCode();

    public abstract Map<String, List<String>> getHeaders();

}
