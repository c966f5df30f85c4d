/*
 * Fills in ResponseData's getters from the stored OkHttp Response payload. The result code and
 * headers come from the payload, and the raw body is read once and cached. The error message falls
 * back through several sources in turn.
 */
package com.android.project.network.request;

import android.text.TextUtils;

import com.android.project.net.request.ResponseData;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Response;

public class ResponseInfoBuilder extends ResponseData<Response, ResponseInfoBuilder> {

    @Override
    public int getResultCode() {
        // Returns -1 without a payload, as with the offline failure that HttpDispatcher posts.
        if (getPayload() != null) {
            return getPayload().code();
        }
        return -1;
    }

    @Override
    public String getErrorMessage() {
        // Order of fallbacks: the body, then the method, then the stored error message, then a
        // fixed message for timeouts, then a description of the error chain. When there is no
        // error, the same fixed message is used.
        if (!TextUtils.isEmpty(getBody())) {
            return getBody();
        } else if (!TextUtils.isEmpty(getMethod())) {
            return getMethod();
        } else if (!TextUtils.isEmpty(super.getErrorMessage())) {
            return super.getErrorMessage();
        } else if (getError() instanceof SocketTimeoutException) {
            return "访问人数过多，请稍后再试！";
        } else if (getError() instanceof SSLHandshakeException) {
        }

        return getError() == null ? "访问人数过多，请稍后再试！" : describeCause(getError());
    }

    @Override
    public Map<String, List<String>> getHeaders() {

        if (getPayload() != null && getPayload().headers() != null) {
            return getPayload().headers().toMultimap();
        }
        return null;
    }

    @Override
    public String getRawBody() {
        // Reads the body text only while nothing is cached, then stores it with setRawBody. A read
        // error is printed and leaves null.
        if (super.getRawBody() == null) {
            try {
                if (getPayload() != null && getPayload().body() != null) {
                    setRawBody(getPayload().body().string());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getRawBody();
    }

    /**
     * 处理异常链输出，最多输出10层
     */
    private String describeCause(Throwable cause) {
        // Appends one "Caused by Name(message)" entry per throwable while walking getCause, with
        // the system line separator between entries. It stops after 10 entries or at the end of
        // the chain. For example, an IOException wrapping a SocketException gives two lines.
        StringBuilder buffer = new StringBuilder("");
        String lineSeparator = System.getProperty("line.separator");
        int i = 0;
        do {
            buffer.append("Caused by ");
            buffer.append(cause.getClass().getSimpleName());
            buffer.append("(");
            buffer.append(cause.getMessage());
            buffer.append(")");
            cause = cause.getCause();
            i++;
            if (i > 9) {
                break;
            }
            if (cause != null) {
                buffer.append(lineSeparator);
            } else {
                break;
            }
        } while (true);

        return buffer.toString();
    }
}
