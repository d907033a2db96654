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
        List<JsonObject> invalids = new ArrayList<>();

        s.on("get_rechargepoint", p -> String.valueOf(num(user(st, p), "rechargepoint")));
        // Posting pays the tickets (unit price x count) from the poster's recharge points.
        BackendServer.Op post = p -> {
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
            if (!t.has("mainReviewtime")) {
                t.addProperty("mainReviewtime", date(now));
            }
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
        };
        s.on("push_task", post);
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
        // The poster's tasks in the asked state (mainIsuse; "needreview": with answers to review; "" all).
        s.on("get_mytask", p -> {
            List<Object> mine = new ArrayList<>();
            String state = p.getOrDefault("taskstate", "");
            synchronized (order) {
                for (String id : order) {
                    JsonObject t = tasks.get(id);
                    int toReview = t.get("mainTaskcomlpletednum").getAsInt() - t.get("mainTaskpassednum").getAsInt() - t.get("mainTasknopassednum").getAsInt();
                    if (p.getOrDefault("username", "").equals(t.get("mainCreatuser").getAsString())
                            && (state.isEmpty() || state.equals(t.get("mainIsuse").getAsString()) || "needreview".equals(state) && toReview > 0)) {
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
            // Nor to a task of a poster who moved him to his blacklist (kept by Accounts).
            for (com.google.gson.JsonElement row : JsonParser.parseString(s.op("taskCenterBlackListGetMe").handle(Map.of("username", t.get("mainCreatuser").getAsString()))).getAsJsonArray()) {
                if (user.get("username").equals(row.getAsJsonObject().get("username").getAsString())) {
                    return "您已被发布人拉黑，无法报名##failback";
                }
            }
            int apply = Integer.parseInt(p.getOrDefault("applynum", "1"));
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (a.get("taskId").getAsString().equals(t.get("mainId").getAsString()) && a.get("answerDestype").getAsString().equals(user.get("username"))
                            && !"2".equals(a.get("answerType").getAsString())) {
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
                // The taker's account is answerDestype; answerUserid is the id he gives with his answer.
                a.addProperty("answerDestype", (String) user.get("username"));
                a.addProperty("answerUserid", "");
                a.addProperty("nickname", String.valueOf(user.get("nickname")));
                a.addProperty("mainType", t.get("mainType").getAsString());
                a.addProperty("answerType", "0");
                a.addProperty("answerText", "");
                a.addProperty("answerValue", Integer.parseInt(p.getOrDefault("creditpoint", "100")));
                a.addProperty("isAnyPay", t.has("mainResult") ? t.get("mainResult").getAsString() : "n");
                a.addProperty("answerPrice", t.get("mainTaskunitprice").getAsDouble());
                a.addProperty("answerPricepercent", t.has("mainPercent") ? t.get("mainPercent").getAsDouble() : 1.0);
                a.addProperty("answerGettime", date(new Date()));
                a.addProperty("answerCreat", date(new Date()));
                a.addProperty("applyNum", apply);
                a.addProperty("passNum", 0);
                a.addProperty("alreadyPayPoint", 0.0);
                a.addProperty("nopassImg", "");
                a.addProperty("answerArbitrationstat", 1 + answers.stream().filter(o -> o.get("answerDestype").getAsString().equals(user.get("username"))).count());
                answers.add(a);
            }
            return "success";
        });
        s.on("stoptask", p -> close(tasks, st, p, "s"));
        s.on("cancletask", p -> close(tasks, st, p, "c"));
        // Adding tickets (addnum, at the unit price) or raising the unit price (addprice, on the
        // tickets not yet done) of the poster's own task, paid from his recharge points.
        s.on("repush_task", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            Map<String, Object> user = user(st, p);
            if (t == null || user == null || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
                return "活动不存在##failback";
            }
            int add = Integer.parseInt(p.getOrDefault("addnum", "0"));
            double raise = Double.parseDouble(p.getOrDefault("addprice", "0"));
            double price = t.get("mainTaskunitprice").getAsDouble();
            int left = t.get("mainTasknum").getAsInt() - t.get("mainTaskcomlpletednum").getAsInt();
            double cost = add * price + left * raise;
            if (add < 0 || raise < 0 || cost > num(user, "rechargepoint")) {
                return "充值积分不足，请先充值##failback";
            }
            user.put("rechargepoint", num(user, "rechargepoint") - cost);
            t.addProperty("mainTasknum", t.get("mainTasknum").getAsInt() + add);
            t.addProperty("mainTaskunitprice", Math.round((price + raise) * 100) / 100.0);
            return "success";
        });
        // Taking back tickets nobody took from the poster's own task: they are paid back.
        s.on("decreseTaskNum", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            Map<String, Object> user = user(st, p);
            if (t == null || user == null || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
                return "活动不存在##failback";
            }
            int n = Integer.parseInt(p.getOrDefault("num", "0"));
            if (n < 1 || n > t.get("mainTasknum").getAsInt() - t.get("mainReceivednum").getAsInt() - t.get("mainTaskcomlpletednum").getAsInt()) {
                return "减票数量设置错误##failback";
            }
            t.addProperty("mainTasknum", t.get("mainTasknum").getAsInt() - n);
            user.put("rechargepoint", num(user, "rechargepoint") + n * t.get("mainTaskunitprice").getAsDouble());
            return "success";
        });
        // Posting an ended task again: a new task with the same content (the posted JSON).
        s.on("push_task_again", p -> {
            JsonObject old = JsonParser.parseString(p.getOrDefault("postclass", "{}")).getAsJsonObject();
            JsonObject t = new JsonObject();
            for (String n : new String[]{"mainTitle", "mainType", "mainTaskunitprice", "mainTasknum", "mainTaskfrequency", "mainCreatdep", "mainPercent",
                    "mainImgurl", "mainQRimgurl", "mainTasklink", "mainResult", "mainIntroduction", "mainIsneeduserid"}) {
                if (old.has(n)) {
                    t.add(n, old.get(n));
                }
            }
            Map<String, String> q = new java.util.HashMap<>(p);
            q.put("postclass", t.toString());
            q.remove("picFiles");
            return post.handle(q);
        });
        // Refreshing the poster's running task to the top of the list: spends one of his
        // refreshes ("nums"; "ad" after a watched video spends none).
        s.on("normalTaskTopping", p -> {
            Map<String, Object> user = user(st, p);
            String id = JsonParser.parseString(p.getOrDefault("postclass", "{}")).getAsJsonObject().get("mainId").getAsString();
            JsonObject t = tasks.get(id);
            if (t == null || user == null || !"y".equals(t.get("mainIsuse").getAsString())) {
                return "活动不存在##failback";
            }
            if ("nums".equals(p.get("type"))) {
                if (num(user, "FreshNums") < 1) {
                    return "刷新次数不足##failback";
                }
                user.put("FreshNums", (int) num(user, "FreshNums") - 1);
            }
            synchronized (order) {
                order.remove(id);
                order.add(0, id);
            }
            return "success";
        });
        // Task services (VipLevelBean-shaped packages): 6 member days, 7 refreshes, 8 toppings;
        // {type, limit, price, discount}. Other types are Home's ad packages.
        List<Map<String, Object>> services = new ArrayList<>();
        double[][] table = {{6, 30, 20, 1.0}, {6, 90, 50, 0.9}, {7, 10, 2, 1.0}, {7, 50, 8, 0.9}, {8, 5, 5, 1.0}, {8, 20, 16, 0.9}};
        for (double[] row : table) {
            String unit = row[0] == 6 ? "天会员" : row[0] == 7 ? "次刷新" : "次置顶";
            services.add(Map.of("vipId", "s" + (services.size() + 1), "vipName", (int) row[1] + unit, "vipDesc", (int) row[1] + unit,
                    "vipType", (int) row[0], "vipLimit", (int) row[1], "vipDiscount", row[3], "vipPrice", row[2], "vipUnitprice", row[2] / row[1]));
        }
        BackendServer.Op adPackages = s.op("VipLevelGetWithType");
        s.on("VipLevelGetWithType", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : services) {
                if (p.getOrDefault("type", "").equals(String.valueOf(v.get("vipType")))) {
                    list.add(v);
                }
            }
            return list.isEmpty() ? adPackages.handle(p) : BackendServer.GSON.toJson(list);
        });
        // Buying a service package (type member/refresh/top, nums its limit) with recharge points,
        // or with gold coins (5000 a yuan, as VipLevelBuyAdapter counts them; goldCoinConvert's type "cash" stays Wallet's), at the
        // package's discounted price: refreshes and toppings are counted, member days run on.
        s.on("AddServiceConvertWithRechargePoint", p -> buyService(st, services, p, "rechargepoint", 1, "充值余额不足"));
        BackendServer.Op cashConvert = s.op("goldCoinConvert");
        s.on("goldCoinConvert", p -> "cash".equals(p.get("type")) ? cashConvert.handle(p) : buyService(st, services, p, "goldNums", 5000, "金币余额不足"));
        s.on("TaskModelGet", p -> BackendServer.GSON.toJson(models.getOrDefault(p.getOrDefault("username", ""), new ArrayList<>())));
        // The platform's normal-task types (TaskCenterMsg) by category ("" for all), as the
        // posting screen groups them.
        String[][] normalTypes = {{"关注", "关注"}, {"关注", "点赞"}, {"下载", "下载"}, {"注册", "注册"}};
        s.on("get_normaltaskinfo", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : normalTypes) {
                if (p.getOrDefault("category", "").isEmpty() || p.get("category").equals(t[0])) {
                    list.add(Map.of("mainCategory", t[0], "mainType", t[1], "mainTaskimgurl", "", "mainHighestprice", 0.5, "mainTasknum", 0, "mainIsvalid", 1));
                }
            }
            return BackendServer.GSON.toJson(list);
        });
        // The platform's template of a task type (TaskCenterMainModel): its least unit price, the
        // share of the price that reaches the taker, a sample picture.
        s.on("get_taskmodel", p -> {
            String type = p.getOrDefault("mainType", "");
            if (type.isEmpty()) {
                return "活动类型不存在##failback";
            }
            JsonObject m = new JsonObject();
            m.addProperty("mainTitle", type);
            m.addProperty("mainType", type);
            m.addProperty("mainTasknum", 10);
            m.addProperty("mainTaskunitprice", 0.5);
            m.addProperty("mainTasklink", "");
            m.addProperty("mainPercent", 0.8);
            m.addProperty("mainTaskfrequency", 0);
            m.addProperty("mainBidding", "");
            m.addProperty("mainIntroduction", "按示例图完成" + type + "并截图提交");
            m.addProperty("mainNotice", "");
            m.addProperty("isAnyPay", "y");
            m.addProperty("mainImgurl", s.url() + "files/model.jpg");
            return m.toString();
        });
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
        // Handing in: the taker's answer in hand ("0") becomes pending review ("1") with its
        // pictures and the count done, is cancelled ("2", tickets back to the task) or reported
        // ("3"). An answer held past the sign-up time is cancelled by the system instead.
        s.on("push_finishtask", p -> {
            List<String> urls = new ArrayList<>();
            for (String path : p.getOrDefault("picFiles", "").split("#")) {
                if (!path.isEmpty()) {
                    urls.add(save(s, path));
                }
            }
            return finish(tasks, answers, p, urls);
        });
        // The same, one picture a request: the pictures of one hand-in (one token) are kept until
        // the last (nownum == imgnum) arrives.
        Map<String, List<String>> uploads = new ConcurrentHashMap<>();
        s.on("uniUploadMultiAnswerImage", p -> {
            List<String> urls = uploads.computeIfAbsent(p.getOrDefault("token", ""), k -> new ArrayList<>());
            synchronized (urls) {
                urls.add(save(s, p.get("file")));
                if (urls.size() < Integer.parseInt(p.getOrDefault("imgnum", "1"))) {
                    return "success";
                }
            }
            uploads.remove(p.getOrDefault("token", ""));
            return finish(tasks, answers, p, urls);
        });
        // The taker's own answers, newest first, in the asked state ("" all), 20 a page.
        s.on("get_myanswer", p -> {
            List<Object> mine = new ArrayList<>();
            String type = p.getOrDefault("answertype", "");
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (a.get("answerDestype").getAsString().equals(p.get("username")) && (type.isEmpty() || type.equals(a.get("answerType").getAsString()))) {
                        mine.add(0, a);
                    }
                }
            }
            List<Object> one = page(mine, p.get("curPage"), p.get("pageSize"));
            return one.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(one);
        });
        // One answer by its id, as the public review's send-points sheet reads it.
        s.on("GetTaskAnswerByAnswerId", p -> {
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (a.get("answerId").getAsString().equals(p.getOrDefault("answerid", ""))) {
                        return a.toString();
                    }
                }
            }
            return "提交不存在##failback";
        });
        // A taker's handed-in answers (not those still held or cancelled) on tasks of one type, newest first.
        s.on("GetSameHisAnswerByUsername", p -> {
            List<Object> same = new ArrayList<>();
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (a.get("answerDestype").getAsString().equals(p.getOrDefault("answercreatuser", "")) && a.get("mainType").getAsString().equals(p.getOrDefault("maintype", ""))
                            && !"0".equals(a.get("answerType").getAsString()) && !"2".equals(a.get("answerType").getAsString())) {
                        same.add(0, a);
                    }
                }
            }
            return same.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(same);
        });
        // A taker holding the task tells the poster it no longer works: the task counts it.
        s.on("taskInvalidRemind", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            if (t == null || held(answers, p) == null) {
                return "您未报名该活动##failback";
            }
            t.addProperty("mainArbitrationnum", t.get("mainArbitrationnum").getAsInt() + 1);
            Map<String, Object> user = user(st, p);
            JsonObject r = new JsonObject();
            r.addProperty("invalidId", UUID.randomUUID().toString());
            r.addProperty("mainId", t.get("mainId").getAsString());
            r.addProperty("recordTime", date(new Date()));
            r.addProperty("userName", p.get("username"));
            r.addProperty("nickName", user == null ? "" : String.valueOf(user.get("nickname")));
            synchronized (invalids) {
                invalids.add(r);
            }
            return "success";
        });
        // The reminders on a task (NotifyInvalidRecord-shaped), in the order they came.
        s.on("InvalidNotifyRecordGet", p -> {
            List<Object> mine = new ArrayList<>();
            synchronized (invalids) {
                for (JsonObject r : invalids) {
                    if (r.get("mainId").getAsString().equals(p.getOrDefault("mainid", ""))) {
                        mine.add(r);
                    }
                }
            }
            return mine.isEmpty() ? "暂无失效提醒记录##failback" : BackendServer.GSON.toJson(mine);
        });
        // The poster clears his task's reminder count (the records stay).
        s.on("taskInvalidNumClear", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            Map<String, Object> user = user(st, p);
            if (t == null || user == null || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
                return "活动不存在##failback";
            }
            if (t.get("mainArbitrationnum").getAsInt() == 0) {
                return "暂无失效提醒##failback";
            }
            t.addProperty("mainArbitrationnum", 0);
            return "success";
        });
        // Sponsoring the poster's running task (mainCreatdep 2, shown as 已赞助) and taking it back (1).
        s.on("taskSetSupport", p -> support(tasks, st, p, 2));
        s.on("taskSetUnSupport", p -> support(tasks, st, p, 1));
        // Topping the poster's running task for good: spends one of his toppings ("TopNums");
        // a long-term task (mainCreatdep 3) cannot be topped.
        s.on("normalTaskToppingLongTime", p -> {
            Map<String, Object> user = user(st, p);
            String id = JsonParser.parseString(p.getOrDefault("postclass", "{}")).getAsJsonObject().get("mainId").getAsString();
            JsonObject t = tasks.get(id);
            if (t == null || user == null || !"y".equals(t.get("mainIsuse").getAsString()) || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
                return "活动不存在##failback";
            }
            if (t.has("mainCreatdep") && t.get("mainCreatdep").getAsInt() == 3) {
                return "长期活动无法永久置顶##failback";
            }
            if (num(user, "TopNums") < 1) {
                return "置顶次数不足##failback";
            }
            user.put("TopNums", (int) num(user, "TopNums") - 1);
            synchronized (order) {
                order.remove(id);
                order.add(0, id);
            }
            return "success";
        });
        // The answers pending review on the poster's own task, 20 a page.
        s.on("GetNormalTaskAnswerReview", p -> {
            JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
            List<Object> pending = new ArrayList<>();
            synchronized (answers) {
                for (JsonObject a : answers) {
                    if (t != null && t.get("mainCreatuser").getAsString().equals(p.get("username"))
                            && a.get("taskId").getAsString().equals(t.get("mainId").getAsString()) && "1".equals(a.get("answerType").getAsString())) {
                        pending.add(a);
                    }
                }
            }
            List<Object> one = page(pending, p.get("curPage"), "20");
            return one.isEmpty() ? "暂无待审核提交##failback" : BackendServer.GSON.toJson(one);
        });
        // Reviewing: answervalue 1 passes (the taker is paid his share, unit price x percent,
        // for each order done), 2 refuses (the orders go back to the task).
        s.on("put_myanswer", p -> review(st, tasks, answers, p, p.getOrDefault("answerid", ""), "1".equals(p.get("answervalue")), -1));
        // An any-pay pass: the poster names the amount (up to the price of the orders done);
        // the taker gets his share of it and the rest goes back to the poster.
        s.on("putAnswerIsAnyPay", p -> review(st, tasks, answers, p, p.getOrDefault("answerid", ""), true, Double.parseDouble(p.getOrDefault("point", "0"))));
        s.on("answerPassAll", p -> {
            int passed = 0;
            for (com.google.gson.JsonElement id : JsonParser.parseString(p.getOrDefault("answers", "[]")).getAsJsonArray()) {
                if ("success".equals(review(st, tasks, answers, p, id.getAsString(), true, -1))) {
                    passed++;
                }
            }
            return passed == 0 ? "暂无待审核提交##failback" : "success";
        });
        // The platform's long-task types (LongTaskType): each type's least unit price.
        List<JsonObject> types = new ArrayList<>();
        for (Object[] t : new Object[][]{{"关注", 0.5}, {"下载", 1.0}, {"注册", 2.0}}) {
            JsonObject type = new JsonObject();
            type.addProperty("typeId", String.valueOf(types.size() + 1));
            type.addProperty("typeName", (String) t[0]);
            type.addProperty("typeUnitprice", (Double) t[1]);
            type.addProperty("typeIsvalid", 1);
            type.addProperty("typeImg", "");
            types.add(type);
        }
        s.on("requestLongTaskType", p -> BackendServer.GSON.toJson(types));
        // The same types as the task sheet's 长期活动 choice lists them (TaskCenterMsg of that category).
        s.on("longTaskCategoryGetWithType", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : types) {
                if ("长期活动".equals(p.get("type")) && t.get("typeIsvalid").getAsInt() == 1) {
                    list.add(Map.of("mainCategory", "长期活动", "mainType", t.get("typeName").getAsString(), "mainTaskimgurl", t.get("typeImg").getAsString(),
                            "mainHighestprice", t.get("typeUnitprice").getAsDouble(), "mainTasknum", 0, "mainIsvalid", 1));
                }
            }
            return list.isEmpty() ? "暂无活动类型##failback" : BackendServer.GSON.toJson(list);
        });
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
            // Posting pays the tickets (unit price x count) from the recharge points; the
            // uploaded pictures (sample ones first) become the task's pictures.
            double cost = t.get("taskUnitprice").getAsDouble() * t.get("taskNum").getAsInt();
            if (cost > num(user, "rechargepoint")) {
                return "充值积分不足，请先充值##failback";
            }
            user.put("rechargepoint", num(user, "rechargepoint") - cost);
            List<String> urls = new ArrayList<>();
            for (String path : p.getOrDefault("picFiles", "").split("#")) {
                if (!path.isEmpty()) {
                    urls.add(save(s, path));
                }
            }
            t.addProperty("taskImgurl", String.join("#", urls));
            if (!t.has("taskQRimgurl")) {
                t.addProperty("taskQRimgurl", "");
            }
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
        s.on("GetLongTaskById", p -> {
            synchronized (longTasks) {
                for (JsonObject t : longTasks) {
                    if (t.get("taskId").getAsString().equals(p.getOrDefault("taskid", ""))) {
                        return t.toString();
                    }
                }
            }
            return "活动不存在##failback";
        });
        // The rights a long task can buy (LongTaskAttribute), priced by the day.
        List<JsonObject> attrs = new ArrayList<>();
        for (Object[] a : new Object[][]{{"置顶", 2.0}, {"推荐", 1.0}}) {
            JsonObject attr = new JsonObject();
            attr.addProperty("attributeId", String.valueOf(attrs.size() + 1));
            attr.addProperty("attributeName", (String) a[0]);
            attr.addProperty("attributeUnitprice", (Double) a[1]);
            attr.addProperty("attributeIsvalid", 1);
            attr.addProperty("attributeImgurl", "");
            attrs.add(attr);
        }
        s.on("requestLongTaskAttr", p -> BackendServer.GSON.toJson(attrs));
        // Buying a right for "valid" days on the poster's own task: paid from his recharge
        // points; the task is topped (1) or recommended (2) and keeps the right's id.
        s.on("RePushLongTaskApplyAttr", p -> {
            Map<String, Object> user = user(st, p);
            JsonObject attr = attrs.stream().filter(a -> a.get("attributeId").getAsString().equals(p.getOrDefault("attributeid", ""))).findFirst().orElse(null);
            JsonObject t;
            synchronized (longTasks) {
                t = longTasks.stream().filter(o -> o.get("taskId").getAsString().equals(p.getOrDefault("taskid", ""))).findFirst().orElse(null);
            }
            if (user == null || attr == null || t == null || !user.get("username").equals(t.get("taskCreatuser").getAsString())) {
                return "活动不存在##failback";
            }
            double cost = attr.get("attributeUnitprice").getAsDouble() * Integer.parseInt(p.getOrDefault("valid", "0"));
            if (cost > num(user, "rechargepoint")) {
                return "充值积分不足，请先充值##failback";
            }
            user.put("rechargepoint", num(user, "rechargepoint") - cost);
            t.addProperty("taskAttribute", Integer.parseInt(attr.get("attributeId").getAsString()));
            t.addProperty("1".equals(attr.get("attributeId").getAsString()) ? "taskTopping" : "taskRecommend", 1);
            t.addProperty("addedServiceState", 1);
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

    /** How long a taker may hold a task (the app's taskSignUpLimitMins, as Accounts serves it). */
    private static final int SIGN_UP_LIMIT_MINS = 15;

    /** The answer the asking user holds ("0") on the task in "mainid". */
    private static JsonObject held(List<JsonObject> answers, Map<String, String> p) {
        synchronized (answers) {
            for (JsonObject a : answers) {
                if (a.get("taskId").getAsString().equals(p.getOrDefault("mainid", "")) && a.get("answerDestype").getAsString().equals(p.get("username"))
                        && "0".equals(a.get("answerType").getAsString())) {
                    return a;
                }
            }
        }
        return null;
    }

    private static String finish(Map<String, JsonObject> tasks, List<JsonObject> answers, Map<String, String> p, List<String> urls) throws Exception {
        JsonObject a = held(answers, p);
        JsonObject t = tasks.get(p.getOrDefault("mainid", ""));
        if (a == null || t == null) {
            return "您未报名该活动或活动已结束##failback";
        }
        int applied = a.get("applyNum").getAsInt();
        String kind = p.getOrDefault("requesttype", "");
        boolean late = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.get("answerGettime").getAsString()).getTime()
                < System.currentTimeMillis() - SIGN_UP_LIMIT_MINS * 60 * 1000L;
        synchronized (answers) {
            if (late || "cancle".equals(kind)) {
                a.addProperty("answerType", "2");
                t.addProperty("mainReceivednum", t.get("mainReceivednum").getAsInt() - applied);
                return late ? "活动已超时，系统已自动取消##failback" : "success";
            }
            if ("report".equals(kind)) {
                a.addProperty("answerType", "3");
                a.addProperty("answerNopassreason", p.getOrDefault("reportreason", ""));
                t.addProperty("mainTaskreportednum", t.get("mainTaskreportednum").getAsInt() + 1);
                return "success";
            }
            // The count done: applynum of a hand-in in one request, imgnum (a picture an order) of one a picture.
            int done = Math.min(applied, Integer.parseInt(p.getOrDefault("applynum", p.getOrDefault("imgnum", "1"))));
            a.addProperty("answerType", "1");
            a.addProperty("answerText", String.join("#", urls));
            a.addProperty("answerUserid", p.getOrDefault("userid", ""));
            a.addProperty("answerCreat", date(new Date()));
            a.addProperty("applyNum", done);
            t.addProperty("mainReceivednum", t.get("mainReceivednum").getAsInt() - (applied - done));
            t.addProperty("mainTaskcomlpletednum", t.get("mainTaskcomlpletednum").getAsInt() + done);
        }
        return "success";
    }

    /** Passes (pay < 0: the taker's share of the full price) or refuses a pending answer on the asker's task. */
    private static String review(Store st, Map<String, JsonObject> tasks, List<JsonObject> answers, Map<String, String> p, String answerId, boolean pass, double pay) {
        synchronized (answers) {
            for (JsonObject a : answers) {
                JsonObject t = tasks.get(a.get("taskId").getAsString());
                if (!a.get("answerId").getAsString().equals(answerId) || !t.get("mainCreatuser").getAsString().equals(p.get("username"))) {
                    continue;
                }
                if (!"1".equals(a.get("answerType").getAsString())) {
                    return "该提交已审核##failback";
                }
                int done = a.get("applyNum").getAsInt();
                double price = t.get("mainTaskunitprice").getAsDouble() * done;
                if (pay > price) {
                    return "支付金额不能超过活动金额" + price + "##failback";
                }
                a.addProperty("answerReviewtime", date(new Date()));
                a.addProperty(pass ? "answerArbitrationresult" : "answerNopassreason", p.getOrDefault("answerreason", ""));
                if (!pass) {
                    a.addProperty("answerType", "4");
                    t.addProperty("mainTasknopassednum", t.get("mainTasknopassednum").getAsInt() + done);
                    t.addProperty("mainReceivednum", t.get("mainReceivednum").getAsInt() - done);
                    return "success";
                }
                double paid = pay < 0 ? price : pay;
                double share = Math.round(paid * a.get("answerPricepercent").getAsDouble() * 100) / 100.0;
                Map<String, Object> taker = st.users.get(a.get("answerDestype").getAsString());
                taker.put("currentpoint", num(taker, "currentpoint") + share);
                Map<String, Object> poster = st.users.get(p.get("username"));
                poster.put("rechargepoint", num(poster, "rechargepoint") + price - paid);
                a.addProperty("answerType", "5");
                a.addProperty("passNum", done);
                a.addProperty("alreadyPayPoint", share);
                t.addProperty("mainTaskpassednum", t.get("mainTaskpassednum").getAsInt() + done);
                return "success";
            }
        }
        return "提交不存在##failback";
    }

    /** Keeps an uploaded file to be served; returns its address. */
    private static String save(BackendServer s, String path) throws Exception {
        String name = UUID.randomUUID() + ".jpg";
        s.files.put(name, Files.readAllBytes(Paths.get(path)));
        return s.url() + "files/" + name;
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

    /** Sets the sponsoring mark (mainCreatdep) of the poster's own running task. */
    private static String support(Map<String, JsonObject> tasks, Store st, Map<String, String> p, int dep) {
        JsonObject t = tasks.get(p.getOrDefault("mainId", ""));
        Map<String, Object> user = user(st, p);
        if (t == null || user == null || !user.get("username").equals(t.get("mainCreatuser").getAsString())) {
            return "活动不存在##failback";
        }
        if (!"y".equals(t.get("mainIsuse").getAsString())) {
            return "仅进行中的活动可发起赞助##failback";
        }
        t.addProperty("mainCreatdep", dep);
        return "success";
    }

    private static String buyService(Store st, List<Map<String, Object>> services, Map<String, String> p, String balance, double per, String refusal) {
        Map<String, Object> user = user(st, p);
        int kind = "member".equals(p.get("type")) ? 6 : "refresh".equals(p.get("type")) ? 7 : "top".equals(p.get("type")) ? 8 : 0;
        Map<String, Object> pack = services.stream().filter(v -> (int) v.get("vipType") == kind
                && String.valueOf(v.get("vipLimit")).equals(p.getOrDefault("nums", ""))).findFirst().orElse(null);
        if (user == null || pack == null) {
            return "套餐不存在##failback";
        }
        double price = Math.round((double) pack.get("vipPrice") * (double) pack.get("vipDiscount") * 100) / 100.0 * per;
        if (price > num(user, balance)) {
            return refusal + "##failback";
        }
        user.put(balance, per == 1 ? num(user, balance) - price : (Object) (int) Math.round(num(user, balance) - price));
        int n = (int) pack.get("vipLimit");
        if (kind == 6) {
            Date from = user.get("memberDate") instanceof Date && ((Date) user.get("memberDate")).after(new Date()) ? (Date) user.get("memberDate") : new Date();
            user.put("memberDate", new Date(from.getTime() + n * 24 * 3600 * 1000L));
        } else {
            String key = kind == 7 ? "FreshNums" : "TopNums";
            user.put(key, (int) num(user, key) + n);
        }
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
