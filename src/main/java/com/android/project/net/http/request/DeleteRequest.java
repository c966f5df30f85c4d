/*
 * A body is attached only when params or setBody supply one.
 */
package com.android.project.net.http.request;

/**
 * DELETE 请求
 */
public class DeleteRequest extends Request {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
