/*
 * Retry count and a response code of type F for requests. retryCount stays 0 unless set, and
 * NetworkClient sets it only for parameter and body requests.
 */
package com.android.project.net.request;

public abstract class RequestOptions<F, N extends RequestOptions>{

    // note: 可重试多少次
    private int retryCount;

    private F code;
    public F getCode() {
        return code;
    }

    public N setCode(F code) {
        this.code = code;
        return (N)this;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public N setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return (N)this;
    }

}
