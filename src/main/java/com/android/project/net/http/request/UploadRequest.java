package com.android.project.net.http.request;

/**
 * 上传/下载请求: 带请求体参数时以 POST 上传, 否则以 GET 取回内容 (由 FileDownloadCallback 写入文件).
 */
public class UploadRequest extends Request {

    public UploadRequest(String url) {
        super("POST", url);
    }

    @Override
    public String getMethod() {
        return hasBodyParams() ? "POST" : "GET";
    }
}
