/*
 * Always sent with a body; with no params an empty form is used.
 */
package com.android.project.net.http.request;

/**
 * POST 请求
 */
public class PostRequest extends Request {

    public PostRequest(String url) {
        super("POST", url);
    }
}
