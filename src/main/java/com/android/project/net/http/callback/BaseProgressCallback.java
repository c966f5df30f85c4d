/*
 * Decodes each successful response body into a Bitmap on the request thread.
 */
package com.android.project.net.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 图片请求的回调: 响应体解码成 Bitmap, 开始与结束的钩子由子类用来显示进度.
 */
public abstract class BaseProgressCallback extends BaseCallback<Bitmap> {

    @Override
    public Bitmap parseResponse(Response response) throws Exception {
        // decodeStream returns null for undecodable data, so notifySuccess may receive null.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
