// Small stand-in for the app's backend (see BackendServer): the in-memory records every domain of the
// stand-in works on, and the computations they share. Plain maps and lists, nothing kept on disk.
package com.android.project.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * What the server holds. Every map keeps insertion order, which is creation order, so "newest
 * first" is the reversed map. Callers hold the lock on Store.class (BackendServer runs each request
 * under it).
 */
public final class Store {

    private Store() {
    }

    /** A user as the app's db.user.UserBean reads it. */
    public static class User {
        public int id;
        public String uuid;
        public String nickName;
        public String iconUrl;
        public String gender;
        public String userDescribe;
        public String userToken;
        public String wxCode;
    }

    /** A clock-in plan of one user; a circle plan follows a circle task (taskId) for one member. */
    static class Plan {
        String id;
        int userId;
        String name = "";
        String icon = "";
        String description = "";
        /** Day limit and daily times limit, 0 = none. */
        int setDay;
        int setTimes;
        /** 1 while the plan is on the to-do list; 0 once taken off it (its history stays). */
        int isUse = 1;
        /** Deleted from the collection: listed nowhere. */
        boolean deleted;
        String taskId;
        long createTime;
        long updateTime;
    }

    /** One clock-in (a post): text, comma-joined media addresses with their durations, a voice. */
    static class Work {
        String id;
        int userId;
        String planId;
        String circleId;
        String circleClockId;
        String clockName;
        String content;
        String videoUrl;
        String videoTime;
        String voiceUrl;
        String voiceTime;
        long createTime;
    }

    static class Circle {
        String id;
        String number;
        String name;
        String iconUrl;
        String description;
        int type;
        /** 1: joining needs the owner's approval. */
        int isApply;
        int ownerId;
        long createTime;
        long updateTime;
        /** Member user id to join time, the owner first. */
        final Map<Integer, Long> members = new LinkedHashMap<>();
    }

    /** A circle's task, on which its members clock in. */
    static class Task {
        String id;
        String circleId;
        String name;
        String icon;
        String description;
        int userId;
        long createTime;
        long updateTime;
    }

    /** An application to join a circle: status 0 pending, 1 approved, 2 refused. */
    static class Apply {
        String id;
        String circleId;
        int userId;
        String reason;
        String failReason;
        int status;
        /** Counted as new for the owner until the owner has listed it. */
        boolean seen;
        long createTime;
        long updateTime;
    }

    /** An object in the object store. */
    static class StoredObject {
        byte[] bytes;
        String type;
        String etag;
    }

    /** Upload credentials handed out: they grant writes under one folder until they expire. */
    static class OssToken {
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        String folder;
        int userId;
        long expires;
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, User> usersByWxCode = new LinkedHashMap<>();
    static final Map<String, User> usersByToken = new LinkedHashMap<>();
    /** Plan templates offered when creating a plan. */
    static final List<Plan> templates = new ArrayList<>();
    static final Map<String, Plan> plans = new LinkedHashMap<>();
    static final Map<String, Work> works = new LinkedHashMap<>();
    static final Map<String, Circle> circles = new LinkedHashMap<>();
    static final Map<String, Task> tasks = new LinkedHashMap<>();
    static final Map<String, Apply> applies = new LinkedHashMap<>();
    /** "bucket/key" to object. */
    static final Map<String, StoredObject> objects = new LinkedHashMap<>();
    static final Map<String, OssToken> tokens = new LinkedHashMap<>();
    static int nextUserId = 1;
    private static int nextId = 1;
    static int nextCircleNumber = 100001;
    /** How far the server's clock is set from the machine's (test use: clock-ins on other days). */
    static long clockOffset;

    static {
        clear();
    }

    /** Empties everything, then lays in what a fresh server holds (the templates and their icons). */
    static void clear() {
        users.clear();
        usersByWxCode.clear();
        usersByToken.clear();
        templates.clear();
        plans.clear();
        works.clear();
        circles.clear();
        tasks.clear();
        applies.clear();
        objects.clear();
        tokens.clear();
        nextUserId = 1;
        nextId = 1;
        nextCircleNumber = 100001;
        clockOffset = 0;
        VersionFile.set(VersionFile.RELEASED, 1, 0);
        ObjectStore.clear();
        PlanRoutes.seedTemplates();
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    // ---- time: the machine's clock, as the app reads it, moved by clockOffset

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Whether the day of time lies in [begin, end] (yyyy-MM-dd...; an empty bound is open). */
    static boolean inRange(long time, String begin, String end) {
        String day = day(time);
        return (begin.length() < 10 || day.compareTo(begin.substring(0, 10)) >= 0)
                && (end.length() < 10 || day.compareTo(end.substring(0, 10)) <= 0);
    }

    static Set<String> days(List<Work> list) {
        Set<String> days = new HashSet<>();
        for (Work work : list) days.add(day(work.createTime));
        return days;
    }

    static int countToday(List<Work> list) {
        String today = day(now());
        int count = 0;
        for (Work work : list) if (day(work.createTime).equals(today)) count++;
        return count;
    }

    /** Days in a row with a clock-in, ending today (or yesterday, when today has none yet). */
    static int streak(Set<String> days) {
        long oneDay = 24L * 3600 * 1000;
        long at = now();
        if (!days.contains(day(at))) at -= oneDay;
        int count = 0;
        while (days.contains(day(at))) {
            count++;
            at -= oneDay;
        }
        return count;
    }

    // ---- queries

    /** The records matching, newest first. */
    static <T> List<T> newestFirst(Iterable<T> all, Predicate<T> filter) {
        List<T> list = new ArrayList<>();
        for (T item : all) if (filter.test(item)) list.add(item);
        Collections.reverse(list);
        return list;
    }

    static List<Work> worksWhere(Predicate<Work> filter) {
        return newestFirst(works.values(), filter);
    }

    static boolean isMember(Circle circle, int userId) {
        return circle != null && circle.members.containsKey(userId);
    }

    /** The member's plan that follows this circle task, made on first need. */
    static Plan circlePlan(int userId, Task task) {
        for (Plan plan : plans.values()) {
            if (plan.userId == userId && task.id.equals(plan.taskId)) return plan;
        }
        Plan plan = new Plan();
        plan.id = newId();
        plan.userId = userId;
        plan.taskId = task.id;
        plan.createTime = plan.updateTime = now();
        plans.put(plan.id, plan);
        return plan;
    }

    // ---- answers

    /** A JSON object from name, value pairs (null values are left out). */
    static Map<String, Object> json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * One page (pageNum from 1, pageSize) of the items, each turned into JSON, under key; with
     * "next": the next page number, or -1 after the last page.
     */
    static <T> Map<String, Object> page(List<T> items, BackendServer.Call call, String key, Function<T, Object> toJson) {
        int num = Math.max(1, call.intParam("pageNum", 1));
        int size = call.intParam("pageSize", 20);
        if (size <= 0) size = 20;
        long from = (long) (num - 1) * size;
        long to = Math.min(items.size(), from + size);
        List<Object> list = new ArrayList<>();
        for (long i = from; i < to; i++) list.add(toJson.apply(items.get((int) i)));
        return json("next", to < items.size() ? num + 1 : -1, key, list);
    }
}
