package com.android.project.net.request;

/**
 * 错误码定义
 */
public interface ErrorCodes {

    /**
     * 没有网络
     */
    int NETWORK_UNAVAILABLE = -1;

    /**
     * 下载失败
     */
    int DOWNLOAD_FAILED = -2;

    /**
     * 访问人数过多, 请稍后再试
     */
    int TOO_MANY_REQUESTS = -3;

    /**
     * 解析数据异常
     */
    int PARSE_FAILED = -4;

}
