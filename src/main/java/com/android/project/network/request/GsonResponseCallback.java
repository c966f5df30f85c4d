/*
 * Turns a response body into the type the caller asked for and passes it, with the response, to a
 * RequestCallback listener. parseResponse reads the body as text. It returns the text as is when
 * no type is given, wraps it in a JSONObject when the type is JSONObject or a subclass, and
 * otherwise hands it to Gson. Whatever parseResponse returns arrives as data in notifySuccess.
 * Completion runs only the base handling.
 */
package com.android.project.network.request;

import androidx.annotation.Nullable;

import com.android.project.net.request.RequestCallback;
import com.android.project.net.request.ResponseData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import okhttp3.Response;

import org.json.JSONObject;

public class GsonResponseCallback extends ListenerHolder<Object, Integer, RequestCallback> {

    /**
     * Raw class to parse into. Null means the body is returned as a String.
     */
    private Class type;

    public GsonResponseCallback(RequestCallback listener, Integer code, Class type) {
        super(listener, code);
        this.type = type;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        // Each branch reads the body exactly once, since an OkHttp body can be consumed only once.
        if (type == null) {
            return response.body().string();
        } else if (JSONObject.class.isAssignableFrom(type)) {
            // 解析JSON
            return new JSONObject(response.body().string());
        }
        // GSON解析
        return parseWithGson(response.body().string(), type);
    }

    @Override
    public void notifySuccess(boolean requestSuccess, final Object data, final okhttp3.Request request, @Nullable
            final Response response) {
        // The parsed object becomes the tag. The HTTP code and message are copied only when a
        // response is present.
        RequestCallback listener = getListener();
        if (listener != null) {
            ResponseData builder = new ResponseInfoBuilder()
                    .setStatusCode(getCode())
                    .setSuccess(requestSuccess)
                    .setTag(data)
                    .setPayload(response);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onSuccess(builder);
        }
    }

    @Override
    public void notifyFailure(boolean requestSuccess, okhttp3.Call call, @Nullable Response
            response, @Nullable Exception e) {
        super.notifyFailure(requestSuccess, call, response, e);
        // The exception goes in the error slot for the listener.
        RequestCallback listener = getListener();
        if (listener != null) {
            ResponseData builder = new ResponseInfoBuilder()
                    .setStatusCode(getCode())
                    .setSuccess(requestSuccess)
                    .setPayload(response)
                    .setError(e);
            if (response != null) {
                builder.setErrorCode(response.code()).setErrorMessage(response.message());
            }
            listener.onFailure(builder);
        }
    }

    /**
     * Only the base completion runs, so this listener never receives onResponse, unlike the file
     * and JSON callbacks.
     */
    @Override
    public void notifyComplete(boolean requestSuccess, @Nullable Object data, okhttp3.Call call,
                               @Nullable Response response, @Nullable Exception e) {
        super.notifyComplete(requestSuccess, data, call, response, e);
    }

    /**
     * GSON解析
     */
    private Object parseWithGson(String response, Class classz) {
        // A new Gson is built on every call. Date fields are read with the year-month-day
        // hour:minute:second pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Object object;
        if (response != null) {
            // Any parse error, including malformed JSON, is printed and rethrown so the request
            // fails.
            try {
                object = gson.fromJson(response, classz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new JsonSyntaxException(e);
            }
        } else {
            // A null text yields null and skips parsing.
            return null;
        }
        return object;
    }
}
