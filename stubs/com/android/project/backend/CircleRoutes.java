// Small stand-in for the app's backend (see BackendServer): circles, their members, applications,
// tasks, posts and completion statistics.
package com.android.project.backend;

import static com.android.project.backend.BackendServer.fail;
import static com.android.project.backend.BackendServer.ok;
import static com.android.project.backend.Store.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /api/circle/*. A circle has a number (searched by), an owner (circleRole 1 for the owner, 0 for
 * everyone else), members with their join times, and applications (status 0 pending, 1 approved,
 * 2 refused); a circle with isApply 0 lets anyone in at once. The owner adds tasks; each member
 * clocks in on a task through a circle plan of their own (Store.circlePlan), and the posts, the
 * per-task counts and the completion lists are computed from those clock-ins.
 */
final class CircleRoutes {

    private CircleRoutes() {
    }

    static void register() {
        BackendServer.routeUser("/api/circle/addCircle", (call, user) -> saveCircle(call, user, null));
        BackendServer.routeUser("/api/circle/updateCircle", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (circle == null) return fail("圈子不存在");
            return circle.ownerId != user.id ? fail("只有圈主可以修改圈子") : saveCircle(call, user, circle);
        });
        BackendServer.routeUser("/api/circle/delCircle", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (circle == null) return fail("圈子不存在");
            if (circle.ownerId != user.id) return fail("只有圈主可以删除圈子");
            for (Store.Task task : Store.newestFirst(Store.tasks.values(), task -> task.circleId.equals(circle.id))) {
                deleteTask(task);
            }
            Store.applies.values().removeIf(apply -> apply.circleId.equals(circle.id));
            Store.circles.remove(circle.id);
            return ok(null);
        });
        BackendServer.routeUser("/api/circle/queryUserJoinCircle", (call, user) -> ok(Store.page(
                Store.newestFirst(Store.circles.values(), circle -> Store.isMember(circle, user.id)),
                call, "circleList", circle -> circleJson(circle, user))));
        BackendServer.routeUser("/api/circle/queryAllCircle", (call, user) -> {
            String number = call.text("circleNumber");
            return ok(Store.page(Store.newestFirst(Store.circles.values(),
                    circle -> number.isEmpty() || circle.number.equals(number)),
                    call, "circleList", circle -> circleJson(circle, user)));
        });
        BackendServer.routeUser("/api/circle/joinCircle", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (circle == null) return fail("圈子不存在");
            if (Store.isMember(circle, user.id)) return fail("你已经在这个圈子里了");
            if (circle.isApply == 1) return fail("加入这个圈子需要圈主审核，请先申请");
            circle.members.put(user.id, Store.now());
            return ok(circleJson(circle, user));
        });
        BackendServer.routeUser("/api/circle/applyJoinCircle", CircleRoutes::apply);
        BackendServer.routeUser("/api/circle/queryCircleApply", CircleRoutes::pendingApplies);
        BackendServer.routeUser("/api/circle/queryUserCircleApply", (call, user) -> ok(Store.page(
                Store.newestFirst(Store.applies.values(), apply -> apply.userId == user.id),
                call, "returnList", CircleRoutes::myApplyJson)));
        BackendServer.routeUser("/api/circle/queryAllCircleApplyByUserId", (call, user) -> {
            List<Object> counts = new ArrayList<>();
            for (Store.Circle circle : Store.circles.values()) {
                if (circle.ownerId != user.id) continue;
                int count = 0;
                for (Store.Apply apply : Store.applies.values()) {
                    if (apply.circleId.equals(circle.id) && apply.status == 0 && !apply.seen) count++;
                }
                counts.add(json("circleId", circle.id, "applyNum", count));
            }
            return ok(json("returnList", counts));
        });
        BackendServer.routeUser("/api/circle/handlerCircleApply", CircleRoutes::handleApply);
        BackendServer.routeUser("/api/circle/queryCircleUserList", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (circle == null) return fail("圈子不存在");
            return ok(Store.page(new ArrayList<>(circle.members.keySet()), call, "list",
                    id -> memberJson(circle, Store.users.get(id), null)));
        });
        BackendServer.routeUser("/api/circle/kickUserOut", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (circle == null) return fail("圈子不存在");
            if (circle.ownerId != user.id) return fail("只有圈主可以移除成员");
            int target = call.intParam("targetUserId", -1);
            if (target == circle.ownerId) return fail("不能移除圈主");
            if (circle.members.remove(target) == null) return fail("该用户不在圈子里");
            return ok(null);
        });
        BackendServer.routeUser("/api/circle/quitCircle", (call, user) -> {
            Store.Circle circle = Store.circles.get(call.text("circleId"));
            if (!Store.isMember(circle, user.id)) return fail("你不在这个圈子里");
            if (circle.ownerId == user.id) return fail("圈主不能退出圈子");
            circle.members.remove(user.id);
            return ok(Store.page(new ArrayList<>(circle.members.keySet()), call, "list",
                    id -> memberJson(circle, Store.users.get(id), null)));
        });

        BackendServer.routeUser("/api/circle/addCircleClockInfo", (call, user) -> saveTask(call, user, null));
        BackendServer.routeUser("/api/circle/updateCircleClockInfo", (call, user) -> {
            Store.Task task = Store.tasks.get(call.text("circleClockId"));
            return task == null ? fail("圈子任务不存在") : saveTask(call, user, task);
        });
        BackendServer.routeUser("/api/circle/deleteCircleClock", (call, user) -> {
            Store.Task task = Store.tasks.get(call.text("circleClockId"));
            if (task == null) return fail("圈子任务不存在");
            if (Store.circles.get(task.circleId).ownerId != user.id) return fail("只有圈主可以删除任务");
            deleteTask(task);
            return ok(null);
        });
        BackendServer.routeUser("/api/circle/circleClockList", (call, user) -> taskPage(call, user, "circleClockInfoList"));
        BackendServer.routeUser("/api/circle/circleStatisticsList", (call, user) -> taskPage(call, user, "returnList"));
        BackendServer.routeUser("/api/circle/circleClockWorkList", (call, user) -> {
            String taskId = call.text("circleClockId");
            String circleId = call.text("circleId");
            return ok(Store.page(Store.worksWhere(work -> circleId.equals(work.circleId)
                    && (taskId.isEmpty() || taskId.equals(work.circleClockId))), call, "list", WorkRoutes::workJson));
        });
        BackendServer.routeUser("/api/circle/deleteClockWork", (call, user) -> {
            Store.Work work = Store.works.get(call.text("userClockWorkId"));
            Store.Circle circle = work == null || work.circleId == null ? null : Store.circles.get(work.circleId);
            if (work == null) return fail("打卡动态不存在");
            if (work.userId != user.id && (circle == null || circle.ownerId != user.id)) return fail("只能删除自己的动态");
            Store.works.remove(work.id);
            return ok(null);
        });
        BackendServer.routeUser("/api/circle/queryCirclePunchFinishDetail", CircleRoutes::finishDetail);
    }

    // ---- circles

    /** Adds (circle null) or updates a circle from circleName, circleIconUrl, circleDesc, circleType, isApply. */
    private static Object saveCircle(BackendServer.Call call, Store.User user, Store.Circle circle) {
        String name = call.text("circleName");
        if (name.isEmpty()) return fail("请填写圈子名称");
        if (circle == null) {
            circle = new Store.Circle();
            circle.id = Store.newId();
            circle.number = String.valueOf(Store.nextCircleNumber++);
            circle.ownerId = user.id;
            circle.createTime = Store.now();
            circle.members.put(user.id, circle.createTime);
            Store.circles.put(circle.id, circle);
        }
        circle.name = name;
        circle.iconUrl = call.text("circleIconUrl");
        circle.description = call.text("circleDesc");
        circle.type = call.intParam("circleType", 0);
        circle.isApply = call.intParam("isApply", 0) == 1 ? 1 : 0;
        circle.updateTime = Store.now();
        return ok(circleJson(circle, user));
    }

    /** A circle as CircleListBean reads it, seen by viewer (isJoin, circleRole, joinTime are the viewer's). */
    private static Map<String, Object> circleJson(Store.Circle circle, Store.User viewer) {
        Store.User owner = Store.users.get(circle.ownerId);
        Long joined = circle.members.get(viewer.id);
        return json("id", circle.id, "circleNumber", circle.number, "circleName", circle.name,
                "circleIconUrl", circle.iconUrl, "circleDesc", circle.description, "circleType", circle.type,
                "isApply", circle.isApply, "circleUserNum", String.valueOf(circle.members.size()),
                "createUserId", String.valueOf(circle.ownerId), "ownerUserId", String.valueOf(circle.ownerId),
                "ownerUserNickName", owner.nickName, "ownerUserUuid", owner.uuid, "ownerUserIconUrl", owner.iconUrl,
                "isJoin", joined != null ? 1 : 0, "circleRole", circle.ownerId == viewer.id ? 1 : 0,
                "joinTime", joined != null ? joined : 0L, "isOpen", 1, "isUse", 1, "isFree", 1, "price", 0,
                "createTime", Store.dateTime(circle.createTime), "updateTime", Store.dateTime(circle.updateTime));
    }

    /** A member, or with apply an applicant, as MemberListBean reads it. */
    private static Map<String, Object> memberJson(Store.Circle circle, Store.User user, Store.Apply apply) {
        return json("id", apply != null ? apply.id : String.valueOf(user.id), "userId", String.valueOf(user.id),
                "circleId", circle.id, "nickName", user.nickName, "uuid", user.uuid, "iconUrl", user.iconUrl,
                "userDescribe", user.userDescribe, "applyUserId", apply != null ? String.valueOf(user.id) : null,
                "applyReason", apply != null ? apply.reason : null,
                "applyStatus", apply != null ? String.valueOf(apply.status) : null);
    }

    // ---- applications

    /** circleId, applyReason in: a pending application, or membership at once where no approval is needed. */
    private static Object apply(BackendServer.Call call, Store.User user) {
        Store.Circle circle = Store.circles.get(call.text("circleId"));
        if (circle == null) return fail("圈子不存在");
        if (Store.isMember(circle, user.id)) return fail("你已经在这个圈子里了");
        for (Store.Apply apply : Store.applies.values()) {
            if (apply.circleId.equals(circle.id) && apply.userId == user.id && apply.status == 0) {
                return fail("你已经申请过了，请等待圈主审核");
            }
        }
        Store.Apply apply = new Store.Apply();
        apply.id = Store.newId();
        apply.circleId = circle.id;
        apply.userId = user.id;
        apply.reason = call.text("applyReason");
        apply.createTime = apply.updateTime = Store.now();
        if (circle.isApply == 0) {
            apply.status = 1;
            apply.seen = true;
            circle.members.put(user.id, apply.createTime);
        }
        Store.applies.put(apply.id, apply);
        return ok(myApplyJson(apply));
    }

    /** The pending applications to the owner's circle circleId (or to all the owner's circles); they count as seen. */
    private static Object pendingApplies(BackendServer.Call call, Store.User user) {
        String circleId = call.text("circleId");
        Store.Circle asked = Store.circles.get(circleId);
        if (!circleId.isEmpty() && (asked == null || asked.ownerId != user.id)) return fail("只有圈主可以查看申请");
        List<Store.Apply> pending = Store.newestFirst(Store.applies.values(), apply -> apply.status == 0
                && (circleId.isEmpty() ? Store.circles.get(apply.circleId).ownerId == user.id : apply.circleId.equals(circleId)));
        for (Store.Apply apply : pending) apply.seen = true;
        return ok(Store.page(pending, call, "returnList",
                apply -> memberJson(Store.circles.get(apply.circleId), Store.users.get(apply.userId), apply)));
    }

    /** circleApplyId, applyStatus (1 approve, 2 refuse), failReason in; an approved applicant becomes a member. */
    private static Object handleApply(BackendServer.Call call, Store.User user) {
        Store.Apply apply = Store.applies.get(call.text("circleApplyId"));
        if (apply == null) return fail("申请不存在");
        Store.Circle circle = Store.circles.get(apply.circleId);
        if (circle.ownerId != user.id) return fail("只有圈主可以审核");
        if (apply.status != 0) return fail("这个申请已经处理过了");
        int status = call.intParam("applyStatus", -1);
        if (status != 1 && status != 2) return fail("审核结果不对");
        apply.status = status;
        apply.seen = true;
        apply.failReason = status == 2 ? call.text("failReason") : null;
        apply.updateTime = Store.now();
        if (status == 1) circle.members.put(apply.userId, apply.updateTime);
        return ok(null);
    }

    /** An application as the applicant's CircleApplyBean.Apply reads it. */
    private static Map<String, Object> myApplyJson(Store.Apply apply) {
        Store.Circle circle = Store.circles.get(apply.circleId);
        return json("id", apply.id, "circleId", circle.id, "circleName", circle.name, "circleDesc", circle.description,
                "circleIconUrl", circle.iconUrl, "applyUserId", String.valueOf(apply.userId),
                "applyReason", apply.reason, "applyStatus", apply.status, "failReason", apply.failReason,
                "createTime", Store.dateTime(apply.createTime), "updateTime", Store.dateTime(apply.updateTime));
    }

    // ---- tasks

    /** Adds (task null) or updates a task of circleId from circleClockName, circleClockIcon, circleClockDescription. */
    private static Object saveTask(BackendServer.Call call, Store.User user, Store.Task task) {
        Store.Circle circle = Store.circles.get(task != null ? task.circleId : call.text("circleId"));
        if (circle == null) return fail("圈子不存在");
        if (circle.ownerId != user.id) return fail("只有圈主可以管理任务");
        String name = call.text("circleClockName");
        if (name.isEmpty()) return fail("请填写任务名称");
        if (task == null) {
            task = new Store.Task();
            task.id = Store.newId();
            task.circleId = circle.id;
            task.userId = user.id;
            task.createTime = Store.now();
            Store.tasks.put(task.id, task);
        }
        task.name = name;
        task.icon = call.text("circleClockIcon");
        task.description = call.text("circleClockDescription");
        task.updateTime = Store.now();
        return ok(taskJson(task, user));
    }

    /** Removes the task, its clock-ins and the members' plans that follow it. */
    private static void deleteTask(Store.Task task) {
        Store.works.values().removeIf(work -> task.id.equals(work.circleClockId));
        Store.plans.values().removeIf(plan -> task.id.equals(plan.taskId));
        Store.tasks.remove(task.id);
    }

    /** One page of circleId's tasks in the order they were added, under key (QZRenWuListBean, QZTongJiListBean). */
    private static Object taskPage(BackendServer.Call call, Store.User user, String key) {
        Store.Circle circle = Store.circles.get(call.text("circleId"));
        if (circle == null) return fail("圈子不存在");
        List<Store.Task> list = new ArrayList<>();
        for (Store.Task task : Store.tasks.values()) if (task.circleId.equals(circle.id)) list.add(task);
        Map<String, Object> page = Store.page(list, call, key, task -> taskJson(task, user));
        page.put("next", String.valueOf(page.get("next")));
        return ok(page);
    }

    /**
     * A task as CircleClockInfo reads it, for viewer: a member gets the plan to clock in with
     * (userClockInfoId) and their own counts; finishNum/notFinishNum count the members who have or
     * haven't clocked in on it today.
     */
    private static Map<String, Object> taskJson(Store.Task task, Store.User viewer) {
        Store.Circle circle = Store.circles.get(task.circleId);
        Store.Plan plan = Store.isMember(circle, viewer.id) ? Store.circlePlan(viewer.id, task) : null;
        List<Store.Work> mine = Store.worksWhere(work -> task.id.equals(work.circleClockId) && work.userId == viewer.id);
        String today = Store.day(Store.now());
        int finished = 0;
        for (int member : circle.members.keySet()) {
            if (!Store.worksWhere(work -> task.id.equals(work.circleClockId) && work.userId == member
                    && Store.day(work.createTime).equals(today)).isEmpty()) finished++;
        }
        return json("id", task.id, "circleId", circle.id, "circleName", circle.name, "circleClockName", task.name,
                "circleClockIcon", task.icon, "circleClockDescription", task.description, "userId", task.userId,
                "userClockInfoId", plan == null ? null : plan.id, "isUse", 1, "isOpen", 1,
                "todaySignNum", Store.countToday(mine), "finishTimes", mine.size(), "finishDay", Store.days(mine).size(),
                "setTimes", 0, "setDay", 0, "finishNum", finished, "notFinishNum", circle.members.size() - finished,
                "createTime", Store.dateTime(task.createTime), "updateTime", Store.dateTime(task.updateTime));
    }

    /**
     * circleClockId, beginTime, endTime in: the members who clocked in on the task in the range
     * (most clock-ins first) and those who didn't, as TongJiBean reads them.
     */
    private static Object finishDetail(BackendServer.Call call, Store.User user) {
        Store.Task task = Store.tasks.get(call.text("circleClockId"));
        if (task == null) return fail("圈子任务不存在");
        Store.Circle circle = Store.circles.get(task.circleId);
        String begin = call.text("beginTime");
        String end = call.text("endTime");
        List<Map<String, Object>> finished = new ArrayList<>();
        List<Map<String, Object>> notFinished = new ArrayList<>();
        long oneDay = 24L * 3600 * 1000;
        for (Map.Entry<Integer, Long> member : circle.members.entrySet()) {
            Store.User person = Store.users.get(member.getKey());
            int count = Store.worksWhere(work -> task.id.equals(work.circleClockId) && work.userId == person.id
                    && Store.inRange(work.createTime, begin, end)).size();
            Map<String, Object> item = json("userId", String.valueOf(person.id), "nickName", person.nickName,
                    "iconUrl", person.iconUrl, "circleClockId", task.id, "clockNum", String.valueOf(count),
                    "joinDayNum", String.valueOf((Store.now() - member.getValue()) / oneDay + 1),
                    "createTime", member.getValue());
            (count > 0 ? finished : notFinished).add(item);
        }
        finished.sort((a, b) -> Integer.parseInt((String) b.get("clockNum")) - Integer.parseInt((String) a.get("clockNum")));
        return ok(json("finishList", finished, "notFinishList", notFinished));
    }
}
