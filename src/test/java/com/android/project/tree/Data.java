package com.android.project.tree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.View;


import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.QuanZiBean;
import com.android.project.pro.bean.user.OSSTokenBean;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.release.b.ReleaseUploader;
import com.android.project.util.OssUploader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Test data made through the app's own HTTP calls (the parameters its screens send), and the
 * screens' common gestures. The backend stand-in runs instrumented (see the tests' @Config), so
 * its clock is Robolectric's: {@link #serverDay} sets when the server receives the next requests,
 * which is how clock-ins come to lie on other days. The app itself keeps the real clock.
 */
final class Data {

    private Data() {
    }

    /** From now on the server stamps what it receives with this time (it only moves forward). */
    static void serverDay(LocalDateTime time) {
        assertTrue(SystemClock.setCurrentTimeMillis(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    /** The server's clock back at the real time, as the app's. */
    static void serverNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** A personal plan, as AddTaskActivity saves it; returns its id. */
    static String addPlan(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clockName", name);
        params.put("clockIcon", "");
        params.put("clockDescription", name + "的计划");
        params.put("setDay", "0");
        params.put("setTimes", "0");
        Session.call(ApiEndpoints.addUserClockInfoUrl, params, BaseBean.class);
        return plan(name).id;
    }

    /** A circle as AddQuanZiActivity saves it, with tasks as AddQZRenWuActivity adds them; returns the circle id. */
    static String addCircle(String name, String... tasks) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleName", name);
        params.put("circleIconUrl", "");
        params.put("circleDesc", name + "的圈子");
        params.put("circleType", "0");
        params.put("isApply", "0");
        Session.call(ApiEndpoints.addCircleUrl, params, BaseBean.class);
        HashMap<String, String> query = new HashMap<>();
        query.put("pageNum", "1");
        query.put("pageSize", "20");
        String circleId = Session.call(ApiEndpoints.queryUserJoinCircleUrl, query, QuanZiBean.class).data.circleList.get(0).id;
        for (String task : tasks) {
            HashMap<String, String> map = new HashMap<>();
            map.put("circleClockName", task);
            map.put("circleName", name);
            map.put("circleId", circleId);
            map.put("circleClockIcon", "");
            map.put("circleClockDescription", task + "的任务");
            Session.call(ApiEndpoints.addCircleClockInfoUrl, map, BaseBean.class);
        }
        return circleId;
    }

    /** The user's plans in the collection (queryUserClockInfoForPunch), newest first. */
    static List<QuDakaListBean.QuDakaBean> plans() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        return Session.call(ApiEndpoints.queryUserClockInfoForPunchUrl, params, QuDakaListBean.class).data.userClockInfolist;
    }

    static QuDakaListBean.QuDakaBean plan(String name) {
        for (QuDakaListBean.QuDakaBean plan : plans()) {
            if (name.equals(plan.clockName)) {
                return plan;
            }
        }
        throw new AssertionError("no plan " + name);
    }

    /** A clock-in with text and, optionally, one photo at photoUrl, as ReleaseUploader submits it. */
    static void clockIn(QuDakaListBean.QuDakaBean plan, String content, String photoUrl) {
        ReleaseWorkBean work = new ReleaseWorkBean();
        work.userClockId = plan.id;
        work.clockName = plan.clockName;
        work.circleId = plan.circleId;
        work.circleName = plan.circleName;
        work.content = content;
        if (photoUrl != null) {
            work.videoUrl = photoUrl;
            work.videoTime = "0";
        }
        Boolean[] done = new Boolean[1];
        ReleaseUploader.submitClockWork(work, null, success -> done[0] = success);
        Session.await(() -> done[0] != null);
        assertTrue(done[0]);
    }

    /** Uploads a file as ReleaseActivity does (work token, OssUploader); returns its address. */
    static String upload(String path) {
        OSSTokenBean token = Session.call(ApiEndpoints.queryUserWorkOssAuthInfoUrl, new HashMap<>(), OSSTokenBean.class);
        OssUploader uploader = new OssUploader(token.data.accessKeyId, token.data.accessKeySecret,
                token.data.securityToken, token.data.aliyun_bucketname, token.data.aliyun_endpoint);
        String[] url = new String[1];
        uploader.uploadDated(path, "work", uploaded -> url[0] = uploaded);
        Session.await(() -> url[0] != null);
        return url[0];
    }

    /** The contents of these clock-ins, in their order. */
    static List<String> contents(List<ClockWorkItem> items) {
        List<String> texts = new ArrayList<>();
        for (ClockWorkItem item : items) {
            texts.add(item.content);
        }
        return texts;
    }

    /** The user's clock-ins on the server, newest first. */
    static List<ClockWorkItem> works() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        return Session.call(ApiEndpoints.queryUserClockWorkUrl, params, ClockWorkBean.class).data.list;
    }

    // ---- screens

    /** The app from its start screen to the home screen. */
    static HomeActivity openHome() {
        HomeActivity home = Screens.homeFromStart();
        Session.await(() -> true);
        return home;
    }

    /** Waits until the progress view is hidden. */
    static void settle(View progress) {
        Session.await(() -> true);
        Session.await(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** Another app on the device takes shared pictures (else the app's share starts nothing). */
    static void acceptSharedImages() {
        ComponentName target = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(target, filter);
    }


    /** Picks a day in the date picker that the tap opened and confirms. */
    static void pickDay(android.app.DatePickerDialog dialog, java.time.LocalDate day) {
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
