// Small stand-in for the app's backend (see BackendServer): clock-in plans and their templates.
package com.android.project.backend;

import static com.android.project.backend.BackendServer.fail;
import static com.android.project.backend.BackendServer.ok;
import static com.android.project.backend.Store.json;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * /api/clock/*: the templates (NewDaKaListBean), a user's plans (QuDakaListBean) with the counts
 * computed from the plan's clock-ins, adding, editing and removing plans.
 * "ForGo" is the to-do list (plans in use), "ForPunch" the collection (every plan, circle plans
 * included); taking a plan off the to-do list keeps it and its history in the collection, deleting
 * it from the collection removes it and its clock-ins.
 */
final class PlanRoutes {

    private PlanRoutes() {
    }

    /** Template names, descriptions and icon colours a fresh server holds. */
    private static final String[][] TEMPLATES = {
            {"早起", "早睡早起，精神百倍", "F5A623"},
            {"读书", "每天读书半小时", "4A90E2"},
            {"运动", "坚持运动，保持健康", "7ED321"},
            {"喝水", "每天八杯水", "50E3C2"},
            {"背单词", "每天积累新单词", "BD10E0"},
            {"练字", "一笔一划，字如其人", "D0021B"},
    };

    static void register() {
        BackendServer.route("/api/clock/queryAllClockInfo", call -> ok(json("clockInfoList", templates())));
        BackendServer.routeUser("/api/clock/addUserClockInfo", (call, user) -> save(call, user, null));
        BackendServer.routeUser("/api/clock/updateUserClockInfo", (call, user) -> {
            Store.Plan plan = ownPlan(call, user);
            return plan == null || plan.taskId != null ? fail("打卡计划不存在") : save(call, user, plan);
        });
        BackendServer.routeUser("/api/clock/queryUserClockInfoForGo", (call, user) -> ok(planList(call, user, true)));
        BackendServer.routeUser("/api/clock/queryUserClockInfoForPunch", (call, user) -> ok(planList(call, user, false)));
        BackendServer.routeUser("/api/clock/delUserClockInfoForGo", (call, user) -> {
            Store.Plan plan = ownPlan(call, user);
            if (plan == null) return fail("打卡计划不存在");
            plan.isUse = 0;
            plan.updateTime = Store.now();
            return ok(null);
        });
        BackendServer.routeUser("/api/clock/delUserClockInfoForPunch", (call, user) -> {
            Store.Plan plan = ownPlan(call, user);
            if (plan == null) return fail("打卡计划不存在");
            delete(plan);
            return ok(null);
        });
    }

    /** Lays in the templates, their icons in the object store. */
    static void seedTemplates() {
        for (int i = 0; i < TEMPLATES.length; i++) {
            Store.Plan template = new Store.Plan();
            template.id = "t" + (i + 1);
            template.name = TEMPLATES[i][0];
            template.description = TEMPLATES[i][1];
            template.icon = "template/" + (i + 1) + ".png";
            template.createTime = template.updateTime = Store.now();
            ObjectStore.put(template.icon, png(Integer.parseInt(TEMPLATES[i][2], 16)), "image/png");
            Store.templates.add(template);
        }
    }

    private static List<Object> templates() {
        List<Object> list = new ArrayList<>();
        for (Store.Plan template : Store.templates) {
            list.add(json("clockName", template.name, "clockIcon", ObjectStore.url(template.icon),
                    "clockDescription", template.description, "createTime", Store.dateTime(template.createTime),
                    "updateTime", Store.dateTime(template.updateTime)));
        }
        return list;
    }

    /** userClockInfoId's plan if it is the caller's and not deleted, else null. */
    private static Store.Plan ownPlan(BackendServer.Call call, Store.User user) {
        Store.Plan plan = Store.plans.get(call.text("userClockInfoId"));
        return plan == null || plan.userId != user.id || plan.deleted ? null : plan;
    }

    /** Adds (plan null) or updates a plan from clockName, clockIcon, clockDescription, setDay, setTimes. */
    private static Object save(BackendServer.Call call, Store.User user, Store.Plan plan) {
        String name = call.text("clockName");
        int setDay = call.intParam("setDay", plan == null ? 0 : plan.setDay);
        int setTimes = call.intParam("setTimes", plan == null ? 0 : plan.setTimes);
        if (name.isEmpty()) return fail("请填写打卡名称");
        if (setDay < 0 || setTimes < 0) return fail("打卡天数和次数不能为负数");
        if (plan == null) {
            plan = new Store.Plan();
            plan.id = Store.newId();
            plan.userId = user.id;
            plan.createTime = Store.now();
            Store.plans.put(plan.id, plan);
        }
        plan.name = name;
        // An edit that sends no icon or description keeps the plan's
        if (!call.text("clockIcon").isEmpty() || plan.icon.isEmpty()) plan.icon = call.text("clockIcon");
        if (!call.text("clockDescription").isEmpty() || plan.description.isEmpty()) plan.description = call.text("clockDescription");
        plan.setDay = setDay;
        plan.setTimes = setTimes;
        plan.updateTime = Store.now();
        return ok(planJson(plan));
    }

    /** Deletes the plan with its clock-ins (a circle plan stays as a mark, so it is not made again). */
    static void delete(Store.Plan plan) {
        Store.works.values().removeIf(work -> plan.id.equals(work.planId));
        plan.deleted = true;
        if (plan.taskId == null) Store.plans.remove(plan.id);
    }

    /** The user's plans, newest first, circle plans for the circles the user is in included. */
    static List<Store.Plan> plansOf(Store.User user, boolean inUseOnly) {
        for (Store.Task task : Store.tasks.values()) {
            if (Store.isMember(Store.circles.get(task.circleId), user.id)) Store.circlePlan(user.id, task);
        }
        return Store.newestFirst(Store.plans.values(), plan -> plan.userId == user.id && !plan.deleted
                && (!inUseOnly || plan.isUse == 1)
                && (plan.taskId == null || Store.tasks.containsKey(plan.taskId)
                && Store.isMember(Store.circles.get(Store.tasks.get(plan.taskId).circleId), user.id)));
    }

    /** QuDakaListBean.Data: the user's counts over all clock-ins, and one page of plans. */
    private static Map<String, Object> planList(BackendServer.Call call, Store.User user, boolean inUseOnly) {
        List<Store.Plan> plans = plansOf(user, inUseOnly);
        List<Store.Work> works = Store.worksWhere(work -> work.userId == user.id);
        Set<String> days = Store.days(works);
        Map<String, Object> page = Store.page(plans, call, "userClockInfolist", PlanRoutes::planJson);
        return json("runningDays", Store.streak(days), "todaySignNum", Store.countToday(works),
                "totalClockInfoNum", plans.size(), "totalDayNum", days.size(),
                "userClockInfolist", page.get("userClockInfolist"));
    }

    /** A plan as QuDakaBean reads it; a circle plan shows its task's name, icon and circle. */
    static Map<String, Object> planJson(Store.Plan plan) {
        List<Store.Work> works = Store.worksWhere(work -> plan.id.equals(work.planId));
        Set<String> days = Store.days(works);
        Store.Task task = plan.taskId == null ? null : Store.tasks.get(plan.taskId);
        Store.Circle circle = task == null ? null : Store.circles.get(task.circleId);
        Map<String, Object> json = json("id", plan.id, "userId", plan.userId,
                "clockName", task != null ? task.name : plan.name,
                "clockIcon", task != null ? task.icon : plan.icon,
                "clockDescription", task != null ? task.description : plan.description,
                "isUse", plan.isUse, "isOpen", 1, "setDay", plan.setDay, "setTimes", plan.setTimes,
                "todaySignNum", Store.countToday(works), "totalSignNum", works.size(), "finishTimes", works.size(),
                "finishDay", days.size(), "totalDayNum", days.size(), "runningDays", Store.streak(days),
                "createTime", plan.createTime, "updateTime", plan.updateTime);
        if (circle != null) {
            json.putAll(json("circleId", circle.id, "circleName", circle.name, "circleIconUrl", circle.iconUrl,
                    "circleDesc", circle.description));
        }
        return json;
    }

    /** Why this plan takes no clock-in now (its limits), or null. */
    static String refusal(Store.Plan plan) {
        List<Store.Work> works = Store.worksWhere(work -> plan.id.equals(work.planId));
        int today = Store.countToday(works);
        if (plan.setTimes > 0 && today >= plan.setTimes) return "今天的打卡次数已用完";
        if (plan.setDay > 0 && today == 0 && Store.days(works).size() >= plan.setDay) return "打卡天数已完成";
        return null;
    }

    /** A small PNG of one colour (the template icons). */
    private static byte[] png(int rgb) {
        try {
            int size = 48;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream pixels = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    pixels.write(0);
                    for (int x = 0; x < size; x++) {
                        pixels.write(rgb >> 16);
                        pixels.write(rgb >> 8);
                        pixels.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
