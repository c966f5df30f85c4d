/*
 * Parses a response body into a JSONObject and reports start, upload and download progress, and
 * the outcome to an UploadCallback listener. HttpDispatcher uses it for requests that carry files.
 * The Object-typed notifySuccess and notifyComplete cast the parsed data back and route it to the
 * typed overloads, which build ResponseInfoBuilder records. The request code from ListenerHolder
 * is cast to Integer and becomes the status code of every record.
 */
package com.android.project.network.request;

import androidx.annotation.Nullable;

import com.android.project.net.http.request.Request;
import com.android.project.net.request.UploadCallback;

import okhttp3.Response;

import org.json.JSONObject;

public class JsonResponseCallback extends ListenerHolder {

    @Override
    public void notifySuccess(boolean requestSuccess, Object data, okhttp3.Request request, @Nullable
            Response response) {
        // Casts the data that parseResponse produced back to JSONObject and routes it to the typed
        // overload.
        notifySuccess(requestSuccess, (JSONObject) data, request, response);
    }

    @Override
    public void notifyComplete(boolean requestSuccess, @Nullable Object data, okhttp3.Call call,
                               @Nullable Response response, @Nullable Exception e) {
        notifyComplete(requestSuccess, (JSONObject) data, call, response, e);
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        return parseJson(response);
    }

    public JsonResponseCallback(UploadCallback listener, Integer code) {
        super(listener, code);
    }


    /**
     * Reads the whole body as text. A body that is not a JSON object makes the constructor throw
     * JSONException, which propagates out of parseResponse.
     */
    public JSONObject parseJson(Response rp) throws Exception {
        JSONObject jot = new JSONObject(rp.body().string());

        return jot;
    }

    @Override
    public void onStart(Request request) {
        super.onStart(request);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onUploadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        super.onUploadProgress(currentSize, totalSize, progress, networkSpeed);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            // Same mapping as the file callback: byte counts go to position and length, the
            // fraction goes to setSpeed and the bytes-per-second value goes to setDuration.
            listener.onProgress(new ProgressInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setPosition(currentSize)
                    .setLength(totalSize)
                    .setSpeed(progress)
                    .setDuration(networkSpeed));
        }
    }

    @Override
    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        super.onDownloadProgress(currentSize, totalSize, progress, networkSpeed);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onProgress(new ProgressInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setPosition(currentSize)
                    .setLength(totalSize)
                    .setSpeed(progress)
                    .setDuration(networkSpeed));
        }
    }

    public void notifySuccess(boolean requestSuccess, JSONObject jot, okhttp3.Request request, @Nullable
            Response response) {
        // Requires a non-null response, because its code and message are read directly, without
        // the null check that notifyFailure makes.
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            listener.onSuccess(new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setTag(jot)
                    .setSuccess(requestSuccess)
                    .setErrorCode(response.code())
                    .setErrorMessage(response.message())
                    .setPayload(response));
        }
    }

    @Override
    public void notifyFailure(boolean requestSuccess, okhttp3.Call call, @Nullable Response
            response, @Nullable Exception e) {
        super.notifyFailure(requestSuccess, call, response, e);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            // The exception goes in the error slot. Code and message are copied only if a response
            // arrived.
            ResponseInfoBuilder builder = new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setSuccess(requestSuccess)
                    .setPayload(response)
                    .setError(e);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onFailure(builder);
        }
    }

    public void notifyComplete(boolean requestSuccess, @Nullable JSONObject jot, okhttp3.Call call,
                               @Nullable Response response, @Nullable Exception e) {
        super.notifyComplete(requestSuccess, jot, call, response, e);
        UploadCallback listener = (UploadCallback) getListener();
        if (listener != null) {
            // The completion record carries the parsed JSONObject as tag and the exception, if
            // any. The HTTP code and message are added only when a response exists, and the record
            // goes to onResponse.
            ResponseInfoBuilder builder = new ResponseInfoBuilder()
                    .setStatusCode((Integer) getCode())
                    .setTag(jot)
                    .setSuccess(requestSuccess)
                    .setPayload(response)
                    .setError(e);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onResponse(builder);
        }
    }
}
