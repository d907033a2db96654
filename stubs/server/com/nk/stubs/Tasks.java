// Stand-in backend: the operations of the app's tasks screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Tasks {
    static void register(BackendServer s) {
        Store st = s.store;
        // Normal tasks (TaskCenterMain-shaped, by mainId, in posting order), sign-ups and answers
        // (TaskCenterAnswer-shaped), the users' task models (TaskCenterMainLocalModel JSON).
        Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
        List<String> order = new ArrayList<>();
        List<JsonObject> answers = new ArrayList<>();
        Map<String, List<JsonObject>> models = new ConcurrentHashMap<>();
        List<JsonObject> longTasks = new ArrayList<>();

        s.on("get_rechargepoint", p -> String.valueOf(num(user(st, p), "rechargepoint")));
        // Posting pays the tickets (unit price x count) from the poster's recharge points.
        s.on("push_task", p -> {
            Map<String, Object> user = user(st, p);
            if (user == null) {
                return "请登录后操作##failback";
            }
            JsonObject t = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            double cost = t.get("mainTaskunitprice").getAsDouble() * t.get("mainTasknum").getAsInt();
            if (cost > num(user, "rechargepoint")) {
                return "充值积分不足，请先充值##failback";
            }
            user.put("rechargepoint", num(user, "rechargepoint") - cost);
            String id = UUID.randomUUID().toString();
            Date now = new Date();
            t.addProperty("mainId", id);
            t.addProperty("mainCreatuser", (String) user.get("username"));
            t.addProperty("mainType", p.getOrDefault("mainType", t.has("mainType") ? t.get("mainType").getAsString() : ""));
            t.addProperty("mainIsuse", "y");
            // The uploaded sample pictures become the task's pictures ("url#url"); without any, the
            // posted ones (a template's, or "" for none) stay.
            String pics = p.getOrDefault("picFiles", "");
            if (!pics.isEmpty()) {
                List<String> urls = new ArrayList<>();
                for (String path : pics.split("#")) {
                    String name = UUID.randomUUID() + ".jpg";
                    s.files.put(name, Files.readAllBytes(Paths.get(path)));
                    urls.add(s.url() + "files/" + name);
                }
                t.addProperty("mainImgurl", String.join("#", urls));
            }
            t.addProperty("mainCreat", date(now));
            if (!t.has("mainEndtime")) {
                t.addProperty("mainEndtime", date(new Date(now.getTime() + 7 * 24 * 3600 * 1000L)));
            }
            for (String n : new String[]{"mainReceivednum", "mainTaskcomlpletednum", "mainTaskpassednum", "mainTasknopassednum", "mainTaskcancellednum", "mainArbitrationnum", "mainTaskreportednum"}) {
                t.addProperty(n, 0);
            }
            synchronized (order) {
                tasks.put(id, t);
                order.add(0, id);
            }
            return "success";
        });
        s.on("latestValidNormalTaskGet", p -> {
            List<Object> valid = new ArrayList<>();
            synchronized (order) {
                for (String id : order) {
                    if ("y".equals(tasks.get(id).get("mainIsuse").getAsString())) {
                        valid.add(tasks.get(id));
                    }
                }
            }
            return BackendServer.GSON.toJson(page(valid, p.get("curPage"), "10"));
        });
        s.on("get_mytask", p -> {
            List<Object> mine = new ArrayList<>();
            synchronized (order) {
                for (String id : order) {
                    if (p.getOrDefault("username", "").equals(tasks.get(id).get("mainCreatuser").getAsString())) {
                        mine.add(tasks.get(id));
                    }
                }
            }
            return BackendServer.GSON.toJson(page(mine, p.get("curPage"), p.get("pageSize")));
        });
        s.on("gettask_bymainid", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            return t == null ? "活动不存在##failback" : t.toString();
        });
        // Signing up takes tickets of a task that still has them; a user signs up once, and not
        // to his own task.
        s.on("taskSignup", p -> {
            Map<String, Object> user = user(st, p);
            JsonObject t = tasks.get(p.getOrDefault("mainId", ""));
            if (user == null || t == null || !"y".equals(t.get("mainIsuse").getAsString())) {
                return "活动已结束##failback";
            }
            if (user.get("username").equals(t.get("mainCreatuser").getAsString())) {
                return "不能报名自己发布的活动##failback";
            }
            int apply = Integer.parseInt(p.getOrDefault("applynum", "1"));
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (a.get("taskId").getAsString().equals(t.get("mainId").getAsString()) && a.get("answerUserid").getAsString().equals(user.get("username"))) {
                        return "您已报名该活动##failback";
                    }
                }
                int received = t.get("mainReceivednum").getAsInt();
                if (received + apply > t.get("mainTasknum").getAsInt()) {
                    return "活动名额不足##failback";
                }
                t.addProperty("mainReceivednum", received + apply);
                JsonObject a = new JsonObject();
                a.addProperty("answerId", UUID.randomUUID().toString());
                a.addProperty("taskId", t.get("mainId").getAsString());
                a.addProperty("taskTitle", t.get("mainTitle").getAsString());
                a.addProperty("taskCreatUser", t.get("mainCreatuser").getAsString());
                a.addProperty("answerUserid", (String) user.get("username"));
                a.addProperty("nickname", String.valueOf(user.get("nickname")));
                a.addProperty("mainType", t.get("mainType").getAsString());
                a.addProperty("answerType", "n");
                a.addProperty("answerText", "");
                a.addProperty("answerPrice", t.get("mainTaskunitprice").getAsDouble());
                a.addProperty("answerGettime", date(new Date()));
                a.addProperty("answerCreat", date(new Date()));
                a.addProperty("applyNum", apply);
                answers.add(a);
            }
            return "success";
        });
        s.on("stoptask", p -> close(tasks, st, p, "s"));
        s.on("cancletask", p -> close(tasks, st, p, "c"));
        s.on("get_taskmodel", p -> BackendServer.GSON.toJson(models.getOrDefault(p.getOrDefault("username", ""), new ArrayList<>())));
        s.on("creatTaskModel", p -> {
            JsonObject m = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            if (!m.has("taskModelId")) {
                m.addProperty("taskModelId", UUID.randomUUID().toString());
            }
            models.computeIfAbsent(p.getOrDefault("username", ""), k -> new ArrayList<>()).add(m);
            return "success";
        });
        s.on("deleteTaskModel", p -> {
            List<JsonObject> mine = models.getOrDefault(p.getOrDefault("username", ""), new ArrayList<>());
            String id = p.getOrDefault("postclass", "");
            return mine.removeIf(m -> id.equals(m.get("taskModelId").getAsString()) || id.contains(m.get("taskModelId").getAsString())) ? "success" : "模板不存在##failback";
        });
        s.on("requestLongTaskType", p -> "[]");
        s.on("requestLongTask", p -> {
            synchronized (longTasks) {
                return BackendServer.GSON.toJson(page(new ArrayList<>(longTasks), p.get("curPage"), p.get("pageSize")));
            }
        });
        // A posted long task (TaskCenterLong JSON) belongs to the poster and starts in state "y".
        s.on("LongTaskCreat", p -> {
            Map<String, Object> user = user(st, p);
            if (user == null) {
                return "请登录后操作##failback";
            }
            JsonObject t = JsonParser.parseString(p.get("taskJson")).getAsJsonObject();
            Date now = new Date();
            t.addProperty("taskId", UUID.randomUUID().toString());
            t.addProperty("taskCreatuser", (String) user.get("username"));
            t.addProperty("taskState", "y");
            t.addProperty("taskCreattime", date(now));
            if (!t.has("taskEndtime")) {
                t.addProperty("taskEndtime", date(new Date(now.getTime() + 30 * 24 * 3600 * 1000L)));
            }
            for (String n : new String[]{"taskReceivednum", "taskCompletednum", "taskPassednum", "taskNopassednum", "taskCancellednum", "taskArbitrationnum", "taskReportednum"}) {
                t.addProperty(n, 0);
            }
            synchronized (longTasks) {
                longTasks.add(0, t);
            }
            return "success";
        });
        // The user's own long tasks, in the asked state ("" for all); none is "failback".
        s.on("requestLongTaskMe", p -> {
            List<Object> mine = new ArrayList<>();
            String state = p.getOrDefault("taskstate", "");
            synchronized (longTasks) {
                for (JsonObject t : longTasks) {
                    if (p.getOrDefault("username", "").equals(t.get("taskCreatuser").getAsString()) && (state.isEmpty() || state.equals(t.get("taskState").getAsString()))) {
                        mine.add(t);
                    }
                }
            }
            List<Object> one = page(mine, p.get("curPage"), p.get("pageSize"));
            return one.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(one);
        });
    }

    /** Stops (s) or cancels (c) the poster's own task and pays back the tickets nobody took. */
    private static String close(Map<String, JsonObject> tasks, Store st, Map<String, String> p, String state) {
        JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
        Map<String, Object> user = user(st, p);
        if (t == null || user == null || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
            return "活动不存在##failback";
        }
        if (!"y".equals(t.get("mainIsuse").getAsString())) {
            return "活动已停止##failback";
        }
        t.addProperty("mainIsuse", state);
        int left = t.get("mainTasknum").getAsInt() - t.get("mainReceivednum").getAsInt();
        user.put("rechargepoint", num(user, "rechargepoint") + left * t.get("mainTaskunitprice").getAsDouble());
        return "success";
    }

    private static Map<String, Object> user(Store st, Map<String, String> p) {
        return st.users.get(p.getOrDefault("username", ""));
    }

    private static double num(Map<String, Object> user, String key) {
        return user == null ? 0 : ((Number) user.getOrDefault(key, 0.0)).doubleValue();
    }

    private static String date(Date d) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** One page of a list: curPage counts from 0. */
    private static List<Object> page(List<Object> all, String curPage, String pageSize) {
        int size = pageSize == null ? all.size() : Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (curPage == null ? 0 : Integer.parseInt(curPage)) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
