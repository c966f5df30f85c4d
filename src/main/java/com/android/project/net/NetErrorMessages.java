/*
 * Chinese user-facing texts for network, download, parse, cache and request-state messages, kept
 * as public static constants so that any class can read and show the same wording.
 */
package com.android.project.net;

public class NetErrorMessages {

    /** 通用网络失败提示 */
    public static final String networkUnavailable = "网络未连接";
    public static final String downloadFailed = "下载出错";
    public static final String tooManyVisitors = "访问人数过多，请稍后再试！";
    public static final String parseFailed = "数据解析错误";

    public static final String cacheMissing = "没有获取到缓存,或者缓存已经过期!";

    public static final String notModifiedNoCache = "服务器响应码304，但是客户端没有缓存！";

    public static final String networkFailedNoCache = "请求网络失败后，无法读取缓存或者缓存不存在！";

    public static final String requestingNetwork = "请求网络中...";

    public static final String deleteContentRequired = "必须设置delete请求的 content，请调用content(String content) 方法";

}
