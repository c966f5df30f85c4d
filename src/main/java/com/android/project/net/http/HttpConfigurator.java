/*
 * Lazily created singleton that owns the one OkHttpClient and the main-thread Handler shared by
 * every Request, plus static factories for each HTTP method. A static map of common parameters is
 * rebuilt by configure() from the logged-in user and read by applyParams(). Both methods are
 * synchronized on the class, so a read never sees a half-rebuilt map. configure() must run first
 * for the values to match the current login.
 */
package com.android.project.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.project.application.BaseApplication;
import com.android.project.db.user.UserBean;
import com.android.project.net.http.request.DeleteRequest;
import com.android.project.net.http.request.PostRequest;
import com.android.project.net.http.request.Request;
import com.android.project.net.http.request.UploadRequest;
import com.android.project.ui.home.user.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp 配置: 持有共用的 OkHttpClient 和主线程 Handler, 创建各种请求, 按 tag 取消请求;
 * 并为每个请求准备公共参数 (当前登录用户的 userId 和 userToken).
 */
public class HttpConfigurator {

    private static HttpConfigurator instance;

    /** 公共参数, configure() 时按当前登录用户刷新 */
    private static final Map<String, String> commonParams = new HashMap<>();

    private final OkHttpClient client;
    private final Handler handler;

    private HttpConfigurator() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so posted callbacks reach the UI thread whichever thread first
        // calls getInstance().
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized HttpConfigurator getInstance() {
        if (instance == null) {
            instance = new HttpConfigurator();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** 主线程 Handler, 回调都投递到这里 */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns null if called before BaseApplication.onCreate has set its context.
     */
    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * 取消 tag 相同的所有请求 (排队中的和执行中的)
     */
    public void cancel(Object tag) {
        // tag must be non-null because equals is called on it; an equal but distinct tag object
        // also matches.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static Request get(String url) {
        return new Request("GET", url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * PUT and PATCH need no subclass: Request.build decides body handling from the method name,
     * and because both require a body, an empty form is sent when nothing is set.
     */
    public static Request put(String url) {
        return new Request("PUT", url);
    }

    public static Request patch(String url) {
        return new Request("PATCH", url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(url);
    }

    /**
     * 每次请求前调用: 按当前登录用户刷新公共参数
     */
    public static synchronized void configure() {
        getInstance();
        // The map is cleared first so that a logout drops the old userId and userToken; with no
        // user logged in it stays empty. Example: id 42 with a null token yields only userId="42".
        commonParams.clear();
        if (UserManager.getInstance().isLoggedIn()) {
            UserBean user = UserManager.getInstance().user;
            commonParams.put("userId", String.valueOf(user.id));
            if (user.userToken != null) {
                commonParams.put("userToken", user.userToken);
            }
        }
    }

    /**
     * 返回要随请求一起发送的公共参数, 请求参数里已有的键不重复
     */
    public static synchronized Map<String, String> applyParams(Map<String, String> params) {
        // Returns only the missing common entries, not a merged map, so the caller adds its own
        // params. Example: common {userId, userToken} with params already holding userId gives
        // {userToken}; null params give a copy of both.
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            if (params == null || !params.containsKey(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
