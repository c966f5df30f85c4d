// Small stand-in for the app's backend (see BackendServer): clock-ins (works) and their statistics.
package com.android.project.backend;

import static com.android.project.backend.BackendServer.fail;
import static com.android.project.backend.BackendServer.ok;
import static com.android.project.backend.Store.json;

import java.util.List;
import java.util.Map;

/**
 * /api/work/*: a clock-in on a plan or a circle task (text, comma-joined photo/video addresses with
 * their durations, a voice address and its duration), the user's clock-ins by date range and plan
 * with paging (ClockWorkBean), deleting one, and the month's clock-ins the statistics screen groups.
 */
final class WorkRoutes {

    private WorkRoutes() {
    }

    /** Photos and videos one clock-in may carry. */
    static final int MAX_MEDIA = 9;

    static void register() {
        BackendServer.routeUser("/api/work/addUserClockWork", WorkRoutes::add);
        BackendServer.routeUser("/api/work/queryUserClockWork", (call, user) -> ok(query(call, user)));
        BackendServer.routeUser("/api/work/queryUserClockWorkStatistics", (call, user) -> ok(query(call, user)));
        BackendServer.routeUser("/api/work/delUserClockWork", (call, user) -> {
            Store.Work work = Store.works.get(call.text("userClockWorkId"));
            if (work == null || work.userId != user.id) return fail("打卡记录不存在");
            Store.works.remove(work.id);
            return ok(null);
        });
    }

    /**
     * userClockId (a plan of the caller) or circleClockId (a task of a circle the caller is in),
     * clockName, content, videoUrl/videoTime, voiceUrl/voiceTime in; the stored clock-in out.
     */
    private static Object add(BackendServer.Call call, Store.User user) {
        Store.Plan plan = Store.plans.get(call.text("userClockId"));
        Store.Task task = Store.tasks.get(call.text("circleClockId"));
        if (plan != null && plan.taskId != null) task = Store.tasks.get(plan.taskId);
        if (task != null) {
            if (!Store.isMember(Store.circles.get(task.circleId), user.id)) return fail("请先加入圈子");
            plan = Store.circlePlan(user.id, task);
            // Clocking in on the task again brings back a circle plan deleted from the collection
            plan.deleted = false;
        }
        if (plan == null || plan.userId != user.id || plan.deleted) return fail("打卡计划不存在");
        String refusal = PlanRoutes.refusal(plan);
        if (refusal != null) return fail(refusal);
        String videoUrl = call.text("videoUrl");
        String videoTime = call.text("videoTime");
        int media = videoUrl.isEmpty() ? 0 : videoUrl.split(",").length;
        if (media > MAX_MEDIA) return fail("最多只能上传" + MAX_MEDIA + "个图片或视频");
        if (media != (videoTime.isEmpty() ? 0 : videoTime.split(",").length) || !numbers(videoTime)) {
            return fail("图片视频的时长不对");
        }
        String voiceUrl = call.text("voiceUrl");
        if (!voiceUrl.isEmpty() && (call.text("voiceTime").isEmpty() || !numbers(call.text("voiceTime")))) {
            return fail("语音的时长不对");
        }
        Store.Work work = new Store.Work();
        work.id = Store.newId();
        work.userId = user.id;
        work.planId = plan.id;
        work.circleClockId = task == null ? null : task.id;
        work.circleId = task == null ? null : task.circleId;
        work.clockName = call.text("clockName");
        work.content = call.text("content");
        work.videoUrl = videoUrl;
        work.videoTime = videoTime;
        work.voiceUrl = voiceUrl;
        work.voiceTime = voiceUrl.isEmpty() ? "" : call.text("voiceTime");
        work.createTime = Store.now();
        Store.works.put(work.id, work);
        plan.updateTime = work.createTime;
        return ok(workJson(work));
    }

    private static boolean numbers(String commaJoined) {
        return commaJoined.isEmpty() || commaJoined.matches("\\d+(,\\d+)*");
    }

    /** The caller's clock-ins in [beginTime, endTime], of plan userClockId when sent, newest first, one page. */
    private static Map<String, Object> query(BackendServer.Call call, Store.User user) {
        String planId = call.text("userClockId");
        String begin = call.text("beginTime");
        String end = call.text("endTime");
        List<Store.Work> works = Store.worksWhere(work -> work.userId == user.id
                && (planId.isEmpty() || planId.equals(work.planId)) && Store.inRange(work.createTime, begin, end));
        return Store.page(works, call, "list", WorkRoutes::workJson);
    }

    /** A clock-in as ClockWorkItem reads it, with its plan's current name and icon and its author. */
    static Map<String, Object> workJson(Store.Work work) {
        Store.Plan plan = Store.plans.get(work.planId);
        Store.Task task = work.circleClockId == null ? null : Store.tasks.get(work.circleClockId);
        Store.Circle circle = work.circleId == null ? null : Store.circles.get(work.circleId);
        Store.User author = Store.users.get(work.userId);
        String clockName = task != null ? task.name : plan != null ? plan.name : work.clockName;
        return json("id", work.id, "userId", work.userId, "userClockId", work.planId,
                "clockName", clockName, "clockIcon", task != null ? task.icon : plan != null ? plan.icon : null,
                "title", clockName, "circleId", work.circleId, "circleName", circle == null ? null : circle.name,
                "circleClockId", work.circleClockId, "content", work.content,
                "videoUrl", work.videoUrl, "videoTime", work.videoTime,
                "voiceUrl", work.voiceUrl, "voiceTime", work.voiceTime,
                "createTime", work.createTime, "updateTime", work.createTime, "isUse", "1", "isOpen", 1,
                "nickName", author == null ? null : author.nickName, "userIcon", author == null ? null : author.iconUrl,
                "userDescribe", author == null ? null : author.userDescribe, "uuid", author == null ? null : author.uuid);
    }
}
