// Stand-in backend: the operations of the app's grounds screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Grounds {
    /** Ground task states as the app labels them. */
    static final int TO_DELIVER = 1, DELIVERING = 2, CANCELLED = 3, DONE = 4, WAITING = 6, DELIVERED = 8;

    static void register(BackendServer s) {
        // Ground tasks (GroundTask-shaped maps) by taskId; the takers' answers (GroundTaskAnswer-shaped) by answerId.
        Map<String, Map<String, Object>> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
        Map<String, Map<String, Object>> answers = Collections.synchronizedMap(new LinkedHashMap<>());
        // Grounds (GroundBean-shaped) by groundId; memberships (GroundGuanZhuBean-shaped, guanzhuType 1 = the user's current ground).
        Map<String, Map<String, Object>> grounds = Collections.synchronizedMap(new LinkedHashMap<>());
        List<Map<String, Object>> members = Collections.synchronizedList(new ArrayList<>());

        s.on("GroundCreat", p -> {
            Map<String, Object> g = bean(p.get("postclass"));
            g.put("groundId", UUID.randomUUID().toString());
            g.put("groundOwner", p.get("username"));
            g.put("groundTotal", 0);
            grounds.put((String) g.get("groundId"), g);
            return BackendServer.GSON.toJson(g);
        });
        s.on("GroundGet", p -> {
            Map<String, Object> g = grounds.get(p.getOrDefault("id", ""));
            return g == null ? "该社区不存在##failback" : BackendServer.GSON.toJson(g);
        });
        // Joining makes the ground the user's current one; the grounds joined before stay followed.
        s.on("GroundJoin", p -> {
            Map<String, Object> g = grounds.get(p.getOrDefault("id", ""));
            String user = p.getOrDefault("username", "");
            if (g == null) {
                return "该社区不存在##failback";
            }
            synchronized (members) {
                Map<String, Object> joined = null;
                for (Map<String, Object> m : members) {
                    if (user.equals(m.get("userAccount"))) {
                        m.put("guanzhuType", g.get("groundId").equals(m.get("groundId")) ? 1 : 0);
                        if (g.get("groundId").equals(m.get("groundId"))) joined = m;
                    }
                }
                if (joined == null) {
                    joined = new LinkedHashMap<>();
                    joined.put("guanzhuId", UUID.randomUUID().toString());
                    joined.put("groundId", g.get("groundId"));
                    joined.put("groundName", g.get("groundName"));
                    joined.put("groundCover", g.get("groundCover"));
                    joined.put("userAccount", user);
                    joined.put("guanzhuType", 1);
                    members.add(joined);
                    g.put("groundTotal", state(g.get("groundTotal")) + 1);
                }
                return BackendServer.GSON.toJson(joined);
            }
        });
        // The grounds this user follows, the current one among them.
        s.on("GroundGZGet", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (members) {
                for (Map<String, Object> m : members) {
                    if (p.getOrDefault("username", "").equals(m.get("userAccount"))) mine.add(m);
                }
            }
            return mine.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(mine);
        });
        // The community-service goods of the user's grounds: this stand-in keeps none, so every page is empty.
        s.on("GroundCSGoodsGet", p -> page(p, new ArrayList<>(), g -> true));

        s.on("GroundTaskCreat", p -> {
            Map<String, Object> task = bean(p.get("postclass"));
            task.put("taskId", UUID.randomUUID().toString());
            task.put("taskCreatuser", p.get("username"));
            task.put("taskCreattime", new Date());
            task.putIfAbsent("yuyueTime", new Date());
            task.put("taskState", WAITING);
            tasks.put((String) task.get("taskId"), task);
            return BackendServer.GSON.toJson(task);
        });
        // The ground's tasks of one type (g errand, e station), in one state or all.
        s.on("GroundTaskGet", p -> page(p, tasks.values(), t -> p.getOrDefault("id", "").equals(t.get("groundId"))
                && p.getOrDefault("type", "").equals(t.get("taskType")) && inState(p, t.get("taskState"))));
        // The tasks this user posted in the ground.
        s.on("GroundTaskGetMe", p -> page(p, tasks.values(), t -> p.getOrDefault("id", "").equals(t.get("groundId"))
                && p.getOrDefault("username", "").equals(t.get("taskCreatuser")) && inState(p, t.get("taskState"))));
        // The answers (taken tasks) of this user in the ground.
        s.on("GroundTaskAnswerGetMe", p -> page(p, answers.values(), a -> p.getOrDefault("id", "").equals(a.get("groundId"))
                && p.getOrDefault("username", "").equals(a.get("answerCreatuser")) && inState(p, a.get("answerState"))));
        s.on("GroundTaskReceive", p -> {
            Map<String, Object> task = tasks.get(String.valueOf(bean(p.get("postclass")).get("taskId")));
            if (task == null || state(task.get("taskState")) != WAITING) {
                return "该订单已被接单或已取消##failback";
            }
            if (p.getOrDefault("username", "").equals(task.get("taskCreatuser"))) {
                return "不能接自己发布的订单##failback";
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("answerId", UUID.randomUUID().toString());
            a.put("taskId", task.get("taskId"));
            a.put("answerCreatuser", p.get("username"));
            a.put("answerType", task.get("taskType"));
            a.put("groundId", task.get("groundId"));
            a.put("buyUserPhone", task.get("buyUserPhone"));
            a.put("answerStartAddress", task.get("taskStartAddress"));
            a.put("answerEndAddress", task.get("taskEndAddress"));
            a.put("answerIntroduction", task.get("taskIntroduction"));
            a.put("answerPrice", task.get("taskPrice"));
            a.put("answerLimitMinute", task.getOrDefault("taskLimitMinute", 0));
            a.put("yuyueTime", task.get("yuyueTime"));
            a.put("pickCode", task.get("pickCode"));
            a.put("answerCreattime", new Date());
            a.put("answerState", TO_DELIVER);
            answers.put((String) a.get("answerId"), a);
            task.put("taskState", TO_DELIVER);
            return BackendServer.GSON.toJson(a);
        });
        s.on("GroundAnswerStart", p -> step(p, tasks, answers, TO_DELIVER, DELIVERING, "startDeliverytime"));
        s.on("GroundAnswerFinish", p -> step(p, tasks, answers, DELIVERING, DELIVERED, "finishDeliverytime"));
        s.on("GroundAnswerCancle", p -> {
            Map<String, Object> a = answers.get(String.valueOf(bean(p.get("postclass")).get("answerId")));
            if (a == null || !p.getOrDefault("username", "").equals(a.get("answerCreatuser")) || state(a.get("answerState")) != TO_DELIVER) {
                return "当前状态不能取消##failback";
            }
            a.put("answerState", CANCELLED);
            tasks.get(a.get("taskId")).put("taskState", WAITING);
            return BackendServer.GSON.toJson(a);
        });
        // The poster confirms a delivered task.
        s.on("GroundTakConfirmFinishDelivery", p -> {
            Map<String, Object> task = tasks.get(String.valueOf(bean(p.get("postclass")).get("taskId")));
            if (task == null || state(task.get("taskState")) != DELIVERED) {
                return "订单尚未送达##failback";
            }
            setTaskAndAnswer(task, answers, DONE);
            return BackendServer.GSON.toJson(task);
        });
        // The station starts delivering a task it took itself.
        s.on("GroundTakStartDelivery", p -> {
            Map<String, Object> task = tasks.get(String.valueOf(bean(p.get("postclass")).get("taskId")));
            if (task == null || state(task.get("taskState")) != TO_DELIVER) {
                return "当前状态不能配送##failback";
            }
            setTaskAndAnswer(task, answers, DELIVERING);
            return BackendServer.GSON.toJson(task);
        });
        // The poster cancels a task nobody is delivering yet.
        s.on("GroundTaskCancle", p -> {
            Map<String, Object> task = tasks.get(String.valueOf(bean(p.get("postclass")).get("taskId")));
            if (task == null || !(state(task.get("taskState")) == WAITING || state(task.get("taskState")) == TO_DELIVER)) {
                return "当前状态不能取消##failback";
            }
            setTaskAndAnswer(task, answers, CANCELLED);
            return BackendServer.GSON.toJson(task);
        });
    }

    /** A taker's answer moves from one state to the next; its task follows. */
    private static String step(Map<String, String> p, Map<String, Map<String, Object>> tasks, Map<String, Map<String, Object>> answers,
                               int from, int to, String timeField) {
        Map<String, Object> a = answers.get(String.valueOf(bean(p.get("postclass")).get("answerId")));
        if (a == null || !p.getOrDefault("username", "").equals(a.get("answerCreatuser")) || state(a.get("answerState")) != from) {
            return "当前状态不能操作##failback";
        }
        a.put("answerState", to);
        a.put(timeField, new Date());
        tasks.get(a.get("taskId")).put("taskState", to);
        return BackendServer.GSON.toJson(a);
    }

    private static void setTaskAndAnswer(Map<String, Object> task, Map<String, Map<String, Object>> answers, int state) {
        task.put("taskState", state);
        for (Map<String, Object> a : answers.values()) {
            if (task.get("taskId").equals(a.get("taskId")) && state(a.get("answerState")) != CANCELLED) {
                a.put("answerState", state);
            }
        }
    }

    static Map<String, Object> bean(String json) {
        Map<String, Object> m = BackendServer.GSON.fromJson(json == null ? "{}" : json, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        return m == null ? new LinkedHashMap<>() : m;
    }

    static int state(Object v) {
        return v == null ? -1 : (int) Double.parseDouble(String.valueOf(v));
    }

    private static boolean inState(Map<String, String> p, Object state) {
        String want = p.getOrDefault("state", "");
        return want.isEmpty() || Integer.parseInt(want) == state(state);
    }

    /** One page (page, pageSize) of the matching items, newest first; "暂无数据##failback" when the page is empty. */
    static String page(Map<String, String> p, Iterable<Map<String, Object>> items, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> it : items) {
            if (keep.test(it)) found.add(0, it);
        }
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
        if (from >= found.size()) {
            return "暂无数据##failback";
        }
        return BackendServer.GSON.toJson(found.subList(from, Math.min(found.size(), from + size)));
    }
}
