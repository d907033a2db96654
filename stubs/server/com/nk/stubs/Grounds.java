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
import java.util.function.Function;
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

        // A new ground; a name already taken is refused; the cover sent with it is served under files/.
        s.on("GroundCreat", p -> {
            Map<String, Object> g = bean(p.get("postclass"));
            for (Map<String, Object> other : grounds.values()) {
                if (String.valueOf(other.get("groundName")).equals(g.get("groundName"))) {
                    return "社区名称已存在##failback";
                }
            }
            g.put("groundId", UUID.randomUUID().toString());
            if (p.containsKey("coverimage")) {
                g.put("groundCover", save(s, p.get("coverimage")));
            }
            g.put("groundOwner", p.get("username"));
            g.put("groundTotal", 0);
            grounds.put((String) g.get("groundId"), g);
            return BackendServer.GSON.toJson(g);
        });
        // The ground asked for (id) where the asker (username) owns it, else null.
        Function<Map<String, String>, Map<String, Object>> owned = p -> {
            Map<String, Object> g = grounds.get(p.getOrDefault("id", ""));
            return g != null && p.getOrDefault("username", "").equals(g.get("groundOwner")) ? g : null;
        };
        // The owner replaces the ground's cover.
        s.on("GroundImageUp", p -> {
            Map<String, Object> g = owned.apply(p);
            if (g == null) {
                return "仅社区创建者可修改##failback";
            }
            if (!p.containsKey("coverimage")) {
                return "请选择社区背景图##failback";
            }
            g.put("groundCover", save(s, p.get("coverimage")));
            return BackendServer.GSON.toJson(g);
        });
        // The owner changes the ground's description (des), or its longitude or latitude (type, num).
        s.on("GroundDesModify", p -> {
            Map<String, Object> g = owned.apply(p);
            if (g == null) {
                return "仅社区创建者可修改##failback";
            }
            g.put("groundDescribe", p.getOrDefault("des", ""));
            return "success";
        });
        s.on("GroundLocationUpdate", p -> {
            Map<String, Object> g = owned.apply(p);
            if (g == null) {
                return "仅社区创建者可修改##failback";
            }
            g.put("longitude".equals(p.get("type")) ? "groundLongitude" : "groundLatitude", Double.valueOf(p.get("num")));
            return "success";
        });
        // The grounds this user created ("my grounds"), newest first.
        s.on("GroundGetWithUser", p -> page(p, grounds.values(), g -> p.getOrDefault("username", "").equals(g.get("groundOwner"))));
        s.on("GroundGet", p -> {
            Map<String, Object> g = grounds.get(p.getOrDefault("id", ""));
            return g == null ? "该社区不存在##failback" : BackendServer.GSON.toJson(g);
        });
        // The ground's delivery shops (GroundDeliveryShopBean-shaped): its members' shops of the asked type (id: the ground),
        // each with its owner's settings in that ground (from the shop operations).
        s.on("DeliveryShopBean", p -> {
            List<Object> owners = new ArrayList<>();
            synchronized (members) {
                for (Map<String, Object> m : members) {
                    if (p.getOrDefault("id", "").equals(m.get("groundId"))) owners.add(m.get("userAccount"));
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object owner : owners) {
                String basics = s.op("ShopBeansGetAboutMe").handle(Map.of("shopowner", String.valueOf(owner)));
                String settings = s.op("GroundShopMe").handle(Map.of("username", String.valueOf(owner)));
                if (basics.contains("failback") || settings.contains("failback")) continue;
                Object gsb = null;
                for (Object o : BackendServer.GSON.fromJson(settings, List.class)) {
                    if (p.getOrDefault("id", "").equals(((Map<?, ?>) o).get("groundId"))) gsb = o;
                }
                for (Object gsbb : BackendServer.GSON.fromJson(basics, List.class)) {
                    if (p.getOrDefault("type", "").equals(((Map<?, ?>) gsbb).get("shopType"))) found.add(Map.of("gsb", gsb, "gsbb", gsbb));
                }
            }
            return found.isEmpty() ? "本社区暂无" + p.getOrDefault("type", "") + "##failback" : BackendServer.GSON.toJson(found);
        });
        // The ground's owner makes a delivery shop (postclass: GroundDeliveryShopBean) the ground's cooperating station.
        s.on("GroundCoStationManage", p -> {
            Map<String, Object> shop = bean(p.get("postclass"));
            Map<?, ?> gsb = (Map<?, ?>) shop.get("gsb"), gsbb = (Map<?, ?>) shop.get("gsbb");
            Map<String, Object> g = gsb == null ? null : grounds.get(String.valueOf(gsb.get("groundId")));
            if (g == null || !p.getOrDefault("username", "").equals(g.get("groundOwner"))) {
                return "仅社区创建者可设置合作驿站##failback";
            }
            g.put("cooperativeStation", gsbb.get("shopOwner"));
            g.put("cooperativeStationName", gsbb.get("shopName"));
            return BackendServer.GSON.toJson(g);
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
        // The followed ground (by guanzhuId) becomes the user's current one.
        s.on("GroundHostSet", p -> {
            String user = p.getOrDefault("username", "");
            synchronized (members) {
                Map<String, Object> host = null;
                for (Map<String, Object> m : members) {
                    if (user.equals(m.get("userAccount")) && p.getOrDefault("id", "").equals(m.get("guanzhuId"))) host = m;
                }
                if (host == null) {
                    return "未关注该社区##failback";
                }
                for (Map<String, Object> m : members) {
                    if (user.equals(m.get("userAccount"))) m.put("guanzhuType", m == host ? 1 : 0);
                }
                return BackendServer.GSON.toJson(host);
            }
        });
        // Unfollowing a ground (by groundId); the current one can't be left. The caller shows any answer but "success".
        s.on("GroundExit", p -> {
            String user = p.getOrDefault("username", "");
            synchronized (members) {
                for (Map<String, Object> m : members) {
                    if (user.equals(m.get("userAccount")) && p.getOrDefault("id", "").equals(m.get("groundId"))) {
                        if (state(m.get("guanzhuType")) == 1) {
                            return "当前社区不能取消关注";
                        }
                        members.remove(m);
                        Map<String, Object> g = grounds.get(m.get("groundId"));
                        if (g != null) g.put("groundTotal", state(g.get("groundTotal")) - 1);
                        return "success";
                    }
                }
            }
            return "未关注该社区";
        });
        // The grounds within 5 km of the given position (longitude, latitude).
        s.on("GroundNearByGet", p -> {
            double lng = Double.parseDouble(p.getOrDefault("longitude", "0")), lat = Double.parseDouble(p.getOrDefault("latitude", "0"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> g : grounds.values()) {
                if (km(lat, lng, number(g.get("groundLatitude")), number(g.get("groundLongitude"))) <= 5) near.add(g);
            }
            return near.isEmpty() ? "附近暂无社区##failback" : BackendServer.GSON.toJson(near);
        });
        // Study rooms are the grounds of type 1: by a part of their name, or within 5 km of a position.
        s.on("StudyRoomGetWithKey", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : grounds.values()) {
                if (state(g.get("groundType")) == 1 && String.valueOf(g.get("groundName")).contains(p.getOrDefault("key", ""))) found.add(g);
            }
            return found.isEmpty() ? "暂无该自习室##failback" : BackendServer.GSON.toJson(found);
        });
        s.on("StudyRoomGetNear", p -> {
            double lng = Double.parseDouble(p.getOrDefault("longitude", "0")), lat = Double.parseDouble(p.getOrDefault("latitude", "0"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> g : grounds.values()) {
                if (state(g.get("groundType")) == 1 && km(lat, lng, number(g.get("groundLatitude")), number(g.get("groundLongitude"))) <= 5) near.add(g);
            }
            return near.isEmpty() ? "附近暂无自习室##failback" : BackendServer.GSON.toJson(near);
        });
        // The community-service goods: the goods on sale in the store, one GroundShopGoodsBean-shaped row per shop, paged by curPage.
        s.on("GroundCSGoodsGet", p -> {
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Map<String, Object> g : s.store.goods) {
                if (!"y".equals(g.get("goodsState")) || "me".equals(p.get("type")) && !String.valueOf(p.get("username")).equals(g.get("goodsOwner"))) continue;
                String mine = rows.containsKey(String.valueOf(g.get("shopId"))) ? "failback" // the shop's own record, where it has one
                        : s.op("ShopBeansGetAboutMe").handle(Map.of("shopowner", String.valueOf(g.get("goodsOwner"))));
                Map<String, Object> row = rows.computeIfAbsent(String.valueOf(g.get("shopId")), k -> {
                    Map<String, Object> basic = new LinkedHashMap<>(Map.of("shopId", k, "shopOwner", g.get("goodsOwner"),
                            "shopName", g.getOrDefault("shopName", ""), "shopCover", "", "totalSaleNum", 0));
                    for (Object o : mine.contains("failback") ? List.of() : BackendServer.GSON.fromJson(mine, List.class)) {
                        if (k.equals(((Map<?, ?>) o).get("shopId"))) ((Map<?, ?>) o).forEach((n, v) -> basic.put((String) n, v));
                    }
                    return new LinkedHashMap<>(Map.of("gsbb", basic, "gsb", Map.of("shopId", k, "startDeliveryPrice", 0, "deliveryIsopen", 0), "goodslist", new ArrayList<>()));
                });
                @SuppressWarnings("unchecked") Map<String, Object> basic = (Map<String, Object>) row.get("gsbb");
                basic.put("totalSaleNum", state(basic.get("totalSaleNum")) + state(g.getOrDefault("goodsSalenum", 0)));
                @SuppressWarnings("unchecked") List<Object> list = (List<Object>) row.get("goodslist");
                list.add(g);
            }
            List<Map<String, Object>> all = new ArrayList<>(rows.values());
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20")), from = Integer.parseInt(p.getOrDefault("curPage", "0")) * size;
            return from >= all.size() ? "暂无数据##failback" : BackendServer.GSON.toJson(all.subList(from, Math.min(all.size(), from + size)));
        });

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
        // Rentals (BaiChuangHuiGoodsRent-shaped) by rentId: 0 ordered, 1 in use, 2 refused, 3 return asked, 4 returned, 5 not returned.
        Map<String, Map<String, Object>> rents = Collections.synchronizedMap(new LinkedHashMap<>());
        // A borrow of goods on sale; at most 3 at once (ordered, in use, return asked); it gets its borrow code.
        s.on("GoodsRentSubmit", p -> {
            Map<String, Object> r = bean(p.get("postclass"));
            Map<String, Object> g = null;
            for (Map<String, Object> it : s.store.goods) {
                if (it.get("goodsId").equals(r.get("goodsId"))) g = it;
            }
            if (g == null || !"y".equals(g.get("goodsState"))) {
                return "商品已下架##failback";
            }
            String user = p.getOrDefault("username", "");
            synchronized (rents) {
                long current = rents.values().stream().filter(o -> user.equals(o.get("userAccount")) && "013".contains(String.valueOf(state(o.get("rentState"))))).count();
                if (current >= 3) {
                    return "借阅失败，同时借阅总数不大于3册##failback";
                }
                r.put("rentId", UUID.randomUUID().toString());
                r.put("userAccount", user);
                r.put("goodsOwner", g.get("goodsOwner"));
                r.put("shopId", g.get("shopId"));
                r.put("rentState", 0);
                r.put("applyTakeTime", new Date());
                r.put("pickCode", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                rents.put((String) r.get("rentId"), r);
            }
            return BackendServer.GSON.toJson(r);
        });
        // The borrower's rentals / the shop owner's (username), in the states whose digits "state" lists (all when empty).
        s.on("GoodsRentGetMe", p -> rentPage(p, rents.values(), r -> p.getOrDefault("username", "").equals(r.get("userAccount"))));
        s.on("GoodsRentGetShop", p -> rentPage(p, rents.values(), r -> p.getOrDefault("username", "").equals(r.get("goodsOwner"))));
        // The owner looks a rental up by its borrow code.
        s.on("GoodsRentSelectShopKey", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : rents.values()) {
                if (p.getOrDefault("username", "").equals(r.get("goodsOwner")) && p.getOrDefault("key", "").equals(r.get("pickCode"))) found.add(r);
            }
            return found.isEmpty() ? "未查询到相关商品##failback" : BackendServer.GSON.toJson(found);
        });
        // The owner hands an ordered rental over, with notes and photos of the goods.
        s.on("GoodsConfirmRentSubmit", p -> {
            Map<String, Object> r = rentStep(p, rents, "goodsOwner", 0, 1, "takeTime");
            if (r == null) {
                return "当前状态不能借出##failback";
            }
            r.put("rentNotes", bean(p.get("postclass")).getOrDefault("rentNotes", ""));
            List<String> urls = new ArrayList<>();
            for (String f : p.getOrDefault("picFiles", "").split("#")) {
                if (!f.isEmpty()) urls.add(save(s, f));
            }
            r.put("rentImg", String.join("#", urls));
            return BackendServer.GSON.toJson(r);
        });
        s.on("GoodsRentApplyBack", p -> rentAnswer(rentStep(p, rents, "userAccount", 1, 3, "applyReturnTime"), "当前状态不能申请归还##failback"));
        s.on("GoodsRentConfirmBack", p -> rentAnswer(rentStep(p, rents, "goodsOwner", 3, 4, "returnTime"), "当前状态不能确认归还##failback"));
        s.on("GoodsRentRejectBack", p -> rentAnswer(rentStep(p, rents, "goodsOwner", 3, 5, "returnTime"), "当前状态不能拒绝归还##failback"));
        // An ordered rental: the borrower withdraws it (it is dropped), the owner refuses it (2).
        s.on("GoodsRentCancle", p -> {
            Map<String, Object> r = rentStep(p, rents, "goodsOwner", 0, 2, "returnTime");
            if (r != null) {
                return BackendServer.GSON.toJson(r);
            }
            r = rentStep(p, rents, "userAccount", 0, 0, "returnTime");
            if (r == null) {
                return "当前状态不能取消##failback";
            }
            rents.remove(r.get("rentId"));
            return "success";
        });

        // Reports (ReportTable-shaped), newest last; reportstate 0 waiting, 1 upheld, 2 rejected.
        List<Map<String, Object>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
        s.on("ReportPost", p -> {
            Map<String, Object> r = bean(p.get("postclass"));
            if (String.valueOf(r.getOrDefault("reportreason", "")).trim().isEmpty()) {
                return "请填写投诉原因##failback";
            }
            r.put("report_id", UUID.randomUUID().toString());
            r.put("username", p.get("username"));
            r.put("reportstate", "0");
            r.put("reporttime", new Date());
            List<String> urls = new ArrayList<>();
            for (String f : p.getOrDefault("picFiles", "").split("#")) {
                if (!f.isEmpty()) urls.add(save(s, f));
            }
            r.put("reportimg", String.join("#", urls));
            reports.add(r);
            return "success";
        });
        // A ground's reports in one state (id: the ground), for its owner; the reports this user filed.
        s.on("ReportGet", p -> page(p, reports, r -> p.getOrDefault("id", "").equals(r.get("groundId"))
                && p.getOrDefault("state", "").equals(r.get("reportstate"))));
        s.on("ReportGetMe", p -> page(p, reports, r -> p.getOrDefault("username", "").equals(r.get("username"))));
        // The ground's owner upholds (ispass "pass") or rejects a waiting report; an upheld one with isblack bans the reported user for days.
        s.on("ReportReview", p -> {
            Map<String, Object> r = null;
            for (Map<String, Object> it : reports) {
                if (it.get("report_id").equals(p.get("report_id"))) r = it;
            }
            Map<String, Object> g = r == null ? null : grounds.get(r.get("groundId"));
            if (r == null || !"0".equals(r.get("reportstate"))) {
                return "该投诉已受理##failback";
            }
            if (g == null || !p.getOrDefault("username", "").equals(g.get("groundOwner"))) {
                return "仅社区区长可受理##failback";
            }
            boolean pass = "pass".equals(p.get("ispass"));
            r.put("reportstate", pass ? "1" : "2");
            r.put("reviewer", p.get("username"));
            r.put("reviewtime", new Date());
            r.put("reviewresult", p.getOrDefault("reasontext", "").isEmpty() ? (pass ? "支持投诉" : "不支持投诉") : p.get("reasontext"));
            Map<String, Object> banned = s.store.users.get(String.valueOf(r.get("reporteduser")));
            if (pass && "true".equals(p.get("isblack")) && banned != null) {
                banned.put("unsealtime", new Date(System.currentTimeMillis() + Long.parseLong(p.getOrDefault("days", "0")) * 86400000L));
                banned.put("sealreason", r.get("reportreason"));
            }
            return "success";
        });
        // Lifting a ban (id: the banned user, as BlackListGet lists them).
        s.on("ShopBlackUserRemove", p -> {
            Map<String, Object> u = s.store.users.get(p.getOrDefault("id", ""));
            if (u == null || !(u.get("unsealtime") instanceof Date) || ((Date) u.get("unsealtime")).before(new Date())) {
                return "该用户不在黑名单中##failback";
            }
            u.remove("unsealtime");
            return "success";
        });

        // Shop activities (GroundActivity-shaped: 0 membership, 1 no-threshold coupon, 2 full-reduction coupon, 4 group buy),
        // kept with the ones the wallet sells; each keeps the users who took one in "receivers".
        Map<String, Map<String, Object>> activities = Wallet.activities(s);
        s.on("GroundShopActivityCreat", p -> {
            Map<String, Object> a = bean(p.get("postclass"));
            if (number(a.get("num")) <= 0) {
                return "数量设置有误##failback";
            }
            a.put("activityId", UUID.randomUUID().toString());
            a.put("creatUser", p.get("username"));
            a.put("receivers", new ArrayList<String>());
            activities.put((String) a.get("activityId"), a);
            return BackendServer.GSON.toJson(a);
        });
        // A shop's activities of one type (without a shopId: those the shopOwner created): all of them for its managing page ("manage"), those left to take for the ground ("show").
        s.on("GroundActivityGet", p -> page(p, activities.values(), a -> (p.getOrDefault("shopId", "").isEmpty()
                        ? p.getOrDefault("shopOwner", "").equals(a.get("creatUser")) : p.get("shopId").equals(a.get("shopId")))
                && p.getOrDefault("type", "").equals(String.valueOf(state(a.get("type"))))
                && ("manage".equals(p.get("position")) || number(a.get("num")) > 0)));
        s.on("GroundActivityReceive", p -> {
            Map<String, Object> a = activities.get(p.getOrDefault("id", ""));
            if (a == null || number(a.get("num")) <= 0) {
                return "优惠已领完##failback";
            }
            synchronized (a) {
                @SuppressWarnings("unchecked") List<String> receivers = (List<String>) a.computeIfAbsent("receivers", k -> new ArrayList<String>());
                if (receivers.contains(p.get("username"))) {
                    return "您已领取过该优惠##failback";
                }
                receivers.add(p.get("username"));
                a.put("num", state(a.get("num")) - 1);
            }
            return "success";
        });
        // Its creator takes an activity off.
        s.on("GroundActivityCancle", p -> {
            Map<String, Object> a = activities.get(p.getOrDefault("id", ""));
            if (a == null || !p.getOrDefault("username", "").equals(a.get("creatUser"))) {
                return "仅创建者可下架##failback";
            }
            activities.remove(a.get("activityId"));
            return "success";
        });
        // A questionnaire (type 5 activity) with its options (QuestionnaireGroundAnswer-shaped, each option's picture in order).
        s.on("QuestionCreat", p -> {
            Map<String, Object> q = bean(p.get("question"));
            List<Map<String, Object>> options = BackendServer.GSON.fromJson(p.getOrDefault("answerList", "[]"), new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
            if (String.valueOf(q.getOrDefault("resourceName", "")).isEmpty()) {
                return "请填写问卷问题##failback";
            }
            q.put("activityId", UUID.randomUUID().toString());
            q.put("creatUser", p.get("username"));
            String[] pictures = p.getOrDefault("picFiles", "").split("#");
            for (int n = 0; n < options.size(); n++) {
                options.get(n).put("answerId", UUID.randomUUID().toString());
                options.get(n).put("questionId", q.get("activityId"));
                options.get(n).put("answerSelectnum", 0);
                if (n < pictures.length && !pictures[n].isEmpty()) options.get(n).put("answerImage", save(s, pictures[n]));
            }
            q.put("answers", options);
            activities.put((String) q.get("activityId"), q);
            return "success";
        });
        // A ground's activities of one type (4 group buys, 5 questionnaires): those its members put up.
        s.on("GroundActivityGetWithType", p -> {
            List<Object> memberNames = new ArrayList<>();
            synchronized (members) {
                for (Map<String, Object> m : members) {
                    if (p.getOrDefault("groundid", "").equals(m.get("groundId"))) memberNames.add(m.get("userAccount"));
                }
            }
            Map<String, String> q = new java.util.HashMap<>(p);
            q.put("page", p.getOrDefault("curPage", "0"));
            return page(q, activities.values(), a -> memberNames.contains(a.get("creatUser")) && p.getOrDefault("type", "").equals(String.valueOf(state(a.get("type")))));
        });
    }

    /** The rental in postclass moves from one state to the next when the user is its borrower / owner (who); null when it can't. */
    private static Map<String, Object> rentStep(Map<String, String> p, Map<String, Map<String, Object>> rents, String who, int from, int to, String timeField) {
        Map<String, Object> r = rents.get(String.valueOf(bean(p.get("postclass")).get("rentId")));
        synchronized (rents) {
            if (r == null || !p.getOrDefault("username", "").equals(r.get(who)) || state(r.get("rentState")) != from) {
                return null;
            }
            r.put("rentState", to);
            r.put(timeField, new Date());
        }
        return r;
    }

    private static String rentAnswer(Map<String, Object> r, String refused) {
        return r == null ? refused : BackendServer.GSON.toJson(r);
    }

    /** A page of rentals in the asked states; a page size of 0 gives them all. */
    private static String rentPage(Map<String, String> p, Iterable<Map<String, Object>> rents, Predicate<Map<String, Object>> whose) {
        String states = p.getOrDefault("state", "");
        Predicate<Map<String, Object>> keep = r -> whose.test(r) && (states.isEmpty() || states.contains(String.valueOf(state(r.get("rentState")))));
        if ("0".equals(p.get("pageSize"))) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : rents) {
                if (keep.test(r)) all.add(r);
            }
            return all.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(all);
        }
        return page(p, rents, keep);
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

    /** Keeps an uploaded file (the first of "#"-joined paths) among the served files; returns its URL. */
    static String save(BackendServer s, String paths) throws java.io.IOException {
        String name = UUID.randomUUID() + ".jpg";
        s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(paths.split("#")[0])));
        return s.url() + "files/" + name;
    }

    static Map<String, Object> bean(String json) {
        Map<String, Object> m = BackendServer.GSON.fromJson(json == null ? "{}" : json, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        return m == null ? new LinkedHashMap<>() : m;
    }

    static double number(Object v) {
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }

    /** The distance in km between two positions (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
