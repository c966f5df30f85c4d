/*
 * Base result holding a data value of type F, an exception and a message; setData and setError
 * return N for chaining, while setMessage returns nothing.
 */
package com.android.project.net.request;

public abstract class RequestResult<F, N extends RequestResult> {
    private F data;
    private Exception error;
    private String message;

    public F getData() {
        return data;
    }

    public N setData(F data) {
        this.data = data;
        return (N) this;
    }

    public Exception getError() {
        return error;
    }

    public N setError(Exception e) {
        this.error = e;
        return (N) this;
    }


    public void setMessage(String msg) {
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }


}
