/*
 * Holds every server address as a string built once, when the class is first loaded, from the
 * api.base.url system property or the local default. All fields are static final, so changing the
 * property after first use has no effect in the running process. Every endpoint but the version
 * file is base + "api/" + group + "/" + name; the version file sits directly under the base.
 */
package com.android.project.api;

/**
 * 服务器接口地址.
 * 基地址取自设置 (系统属性 api.base.url), 默认指向本机 http://127.0.0.1:18080/ ;
 * 每个接口为 基地址 + "api/" + 分组 + "/" + 名称, 后端 (stubs 下的 BackendServer) 按同样的路径应答.
 */
public class ApiEndpoints {

    /** 基地址的设置名 */
    public static final String BASE_URL_SETTING = "api.base.url";

    /** 默认基地址: 本机 */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    /** 基地址, 以 / 结尾 */
    public static final String BASE_URL = baseUrl();

    /**
     * Must stay below BASE_URL: static fields are set in textual order, and BASE_URL is not a
     * compile-time constant. Placed above it, this line would read null and produce "nullapi/",
     * breaking every endpoint.
     */
    private static final String API = BASE_URL + "api/";

    private static String baseUrl() {
        // Read only here, once per class load; a missing property falls back to DEFAULT_BASE_URL.
        String url = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        // Normalises the trailing slash so later joins neither double nor drop it: a base ending
        // in ":8080" becomes ":8080/", and API then ends in ":8080/api/". A value already ending
        // in "/" is kept as is.
        return url.endsWith("/") ? url : url + "/";
    }

    // 用户
    public static final String loginUrl = API + "user/login";
    public static final String updateUserUrl = API + "user/updateUser";

    // 打卡计划
    public static final String queryAllClockInfoUrl = API + "clock/queryAllClockInfo";
    public static final String addUserClockInfoUrl = API + "clock/addUserClockInfo";
    public static final String updateUserClockInfoUrl = API + "clock/updateUserClockInfo";
    public static final String queryUserClockInfoForGoUrl = API + "clock/queryUserClockInfoForGo";
    public static final String delUserClockInfoForGoUrl = API + "clock/delUserClockInfoForGo";
    public static final String queryUserClockInfoForPunchUrl = API + "clock/queryUserClockInfoForPunch";
    public static final String delUserClockInfoForPunchUrl = API + "clock/delUserClockInfoForPunch";

    // 打卡作品
    public static final String addUserClockWorkUrl = API + "work/addUserClockWork";
    public static final String queryUserClockWorkUrl = API + "work/queryUserClockWork";
    public static final String delUserClockWorkUrl = API + "work/delUserClockWork";
    public static final String queryUserClockWorkStatisticsUrl = API + "work/queryUserClockWorkStatistics";

    // 圈子
    public static final String addCircleUrl = API + "circle/addCircle";
    public static final String updateCircleUrl = API + "circle/updateCircle";
    public static final String delCircleUrl = API + "circle/delCircle";
    public static final String queryUserJoinCircleUrl = API + "circle/queryUserJoinCircle";
    public static final String queryAllCircleUrl = API + "circle/queryAllCircle";
    /**
     * JOIN_CIRCLE and APPLY_JOIN_CIRCLE are separate paths, so picking the wrong constant reaches
     * a different server route.
     */
    public static final String JOIN_CIRCLE = API + "circle/joinCircle";
    public static final String APPLY_JOIN_CIRCLE = API + "circle/applyJoinCircle";
    public static final String queryCircleApplyUrl = API + "circle/queryCircleApply";
    public static final String queryUserCircleApplyUrl = API + "circle/queryUserCircleApply";
    public static final String queryAllCircleApplyByUserIdUrl = API + "circle/queryAllCircleApplyByUserId";
    public static final String handlerCircleApplyUrl = API + "circle/handlerCircleApply";
    public static final String queryCircleUserListUrl = API + "circle/queryCircleUserList";
    public static final String kickUserOutUrl = API + "circle/kickUserOut";
    public static final String quitCircleUrl = API + "circle/quitCircle";

    // 圈子任务与动态
    public static final String addCircleClockInfoUrl = API + "circle/addCircleClockInfo";
    public static final String updateCircleClockInfoUrl = API + "circle/updateCircleClockInfo";
    public static final String DELETE_CIRCLE_CLOCK = API + "circle/deleteCircleClock";
    public static final String CIRCLE_CLOCK_LIST = API + "circle/circleClockList";
    public static final String CIRCLE_CLOCK_WORK_LIST = API + "circle/circleClockWorkList";
    public static final String DELETE_CLOCK_WORK = API + "circle/deleteClockWork";
    public static final String CIRCLE_STATISTICS_LIST = API + "circle/circleStatisticsList";
    public static final String queryCirclePunchFinishDetailUrl = API + "circle/queryCirclePunchFinishDetail";

    // 版本更新文件 (HomeActivity.checkVersion)
    public static final String versionUrl = BASE_URL + "version/version.txt";

    // OSS 上传凭证
    public static final String queryUserIconOssAuthInfoUrl = API + "oss/queryUserIconOssAuthInfo";
    public static final String queryCircleIconOssAuthInfoUrl = API + "oss/queryCircleIconOssAuthInfo";
    public static final String queryUserWorkOssAuthInfoUrl = API + "oss/queryUserWorkOssAuthInfo";
}
