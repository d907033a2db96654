// Stand-in backend: the operations of the app's chats screens (part of the backend stand-in, see BackendServer):
// chat messages (kept per message id and queued for their target until GetNewChatMessage fetches them;
// the target's socket is told "newchatmessage"), moments and public reviews (the review of a
// disputed answer, publicReviewCreat included).
package com.nk.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Chats {
    static void register(BackendServer s) {
        registerMoments(s);
        registerReviews(s);
    }

    /** The cost in recharge points of lifting a moment to the top (the app's refresh dialog shows it). */
    static final double REFRESH_COST = 50000;

    /**
     * Moments (MomentMsg-shaped, newest first): posted, listed by author or by label (a hall topic
     * or a ground's name), liked, lifted to the top and deleted by their author.
     */
    static void registerMoments(BackendServer s) {
        List<JsonObject> moments = new java.util.concurrent.CopyOnWriteArrayList<>();
        Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();
        // The image types and their subtypes (the subtypes are the resource area's, by type code).
        String[][] superTypes = {{"5", "活动"}, {"6", "文案"}, {"7", "头像"}, {"8", "壁纸"}, {"9", "图标"}, {"10", "素材"}};
        s.on("get_imgsupertype", p -> {
            JsonArray list = new JsonArray();
            for (String[] t : superTypes) {
                JsonObject o = new JsonObject();
                o.addProperty("superId", Integer.parseInt(t[0]));
                o.addProperty("superTypename", t[1]);
                list.add(o);
            }
            return list.toString();
        });
        s.on("get_imgsubtype", p -> {
            JsonArray list = new JsonArray();
            for (String[] t : superTypes) {
                BackendServer.Op sub = s.op("get_categorysubtype");
                if (sub != null) {
                    list.addAll(JsonParser.parseString(sub.handle(Map.of("type", t[0]))).getAsJsonArray());
                }
            }
            return list.toString();
        });
        s.on("MicroTextPost", p -> {
            Map<String, Object> user = s.store.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请登录后操作##failback";
            }
            JsonObject m = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            if (str(m, "moment_text").trim().isEmpty()) {
                return "请输入您的动态信息##failback";
            }
            String id = UUID.randomUUID().toString();
            List<String> urls = new ArrayList<>();
            if (p.get("picFiles") != null) {
                for (String f : p.get("picFiles").split("#")) {
                    String name = id + "-" + urls.size() + ".jpg";
                    s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Path.of(f)));
                    urls.add(s.url() + "files/" + name);
                }
            }
            m.addProperty("moment_id", id);
            m.addProperty("moment_creatuser", String.valueOf(user.get("username")));
            m.addProperty("creatuser_nickname", String.valueOf(user.get("nickname")));
            m.addProperty("creatuser_headimg", String.valueOf(user.get("headimg")));
            m.addProperty("moment_imgurl", String.join("#", urls));
            m.addProperty("moment_type", urls.isEmpty() ? 0 : 1);
            m.addProperty("moment_state", "1");
            m.addProperty("moment_creattime", now());
            moments.add(0, m);
            return m.toString();
        });
        // A user's moments; type "0" the hall's (a topic of the activity subtypes), "1" the
        // grounds', "" all; pages of pageSize from curPage 0.
        s.on("FreeHallGetMine", p -> {
            List<String> topics = new ArrayList<>();
            BackendServer.Op sub = s.op("get_categorysubtype");
            if (sub != null) {
                JsonParser.parseString(sub.handle(Map.of("type", "5"))).getAsJsonArray()
                        .forEach(t -> topics.add(t.getAsJsonObject().get("subtypeName").getAsString()));
            }
            String type = p.getOrDefault("type", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : moments) {
                boolean hall = topics.contains(str(m, "moment_label"));
                if (str(m, "moment_creatuser").equals(p.get("username"))
                        && (type.isEmpty() || "0".equals(type) == hall)) {
                    mine.add(m);
                }
            }
            return page(mine, Integer.parseInt(p.getOrDefault("curPage", "0")), Integer.parseInt(p.getOrDefault("pageSize", "20")));
        });
        // The moments of a label created before latestime (ms), newest first: the time pages.
        s.on("FreeHallLableGet", p -> {
            long before = Long.parseLong(p.getOrDefault("latestime", String.valueOf(Long.MAX_VALUE)));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : moments) {
                if (str(m, "moment_label").equals(p.get("lable")) && time(m) < before) {
                    found.add(m);
                }
            }
            return page(found, 0, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        });
        s.on("MomentLikePut", p -> {
            JsonObject m = find(moments, p.get("momentid"));
            if (m == null || s.store.users.get(p.getOrDefault("username", "")) == null) {
                return "动态不存在##failback";
            }
            return likes.computeIfAbsent(str(m, "moment_id"), k -> ConcurrentHashMap.newKeySet()).add(p.get("username"))
                    ? "success" : "您已点赞##failback";
        });
        // Lifting my moment to the top costs REFRESH_COST recharge points.
        s.on("MomentRefresh", p -> {
            JsonObject m = find(moments, p.get("id"));
            Map<String, Object> user = s.store.users.get(p.getOrDefault("username", ""));
            if (m == null || user == null || !str(m, "moment_creatuser").equals(p.get("username"))) {
                return "动态不存在##failback";
            }
            double points = ((Number) user.getOrDefault("rechargepoint", 0.0)).doubleValue();
            if (points < REFRESH_COST) {
                return "积分不足，请先充值##failback";
            }
            user.put("rechargepoint", points - REFRESH_COST);
            m.addProperty("moment_creattime", now());
            moments.remove(m);
            moments.add(0, m);
            return "success";
        });
        s.on("MomentDelMine", p -> {
            JsonObject m = find(moments, p.get("momentid"));
            if (m == null || !str(m, "moment_creatuser").equals(p.get("username"))) {
                return "动态不存在##failback";
            }
            moments.remove(m);
            likes.remove(str(m, "moment_id"));
            return "success";
        });
    }

    /**
     * Public reviews of a disputed answer (PublicReview-shaped, by the answer's id in reviewId):
     * opened for 10 hours, listed while open, voted on by other users, replied to by the two
     * parties (PublicReviewItem-shaped), and closed by either party; the publisher may add points.
     */
    static void registerReviews(BackendServer s) {
        Map<String, JsonObject> reviews = new java.util.LinkedHashMap<>();
        Map<String, List<JsonObject>> items = new ConcurrentHashMap<>();
        Map<String, java.util.Set<String>> voters = new ConcurrentHashMap<>();
        s.on("publicReviewCreat", p -> {
            JsonObject r = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            Map<String, Object> publisher = s.store.users.get(str(r, "partUser"));
            synchronized (reviews) {
                JsonObject old = reviews.get(str(r, "reviewId"));
                if (old != null && "0".equals(str(old, "state"))) {
                    return "该活动已在评审中##failback";
                }
                long start = System.currentTimeMillis();
                r.addProperty("id", UUID.randomUUID().toString());
                r.addProperty("title", (publisher == null ? str(r, "partUser") : publisher.get("nickname")) + "发布的活动评审");
                r.addProperty("startTime", format(start));
                r.addProperty("endTime", format(start + 10 * 3600 * 1000L));
                r.addProperty("state", "0");
                reviews.put(str(r, "reviewId"), r);
            }
            return r.toString();
        });
        s.on("publicReviewValidGet", p -> {
            JsonArray list = new JsonArray();
            synchronized (reviews) {
                reviews.values().stream().filter(r -> "0".equals(str(r, "state"))).forEach(list::add);
            }
            return list.size() == 0 ? "暂无评审##failback" : list.toString();
        });
        s.on("publicReviewItemGet", p -> {
            JsonArray list = new JsonArray();
            items.getOrDefault(p.getOrDefault("id", ""), List.of()).forEach(list::add);
            return list.toString();
        });
        s.on("publicReviewItemCreat", p -> {
            JsonObject item = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            JsonObject r;
            synchronized (reviews) {
                r = reviews.get(str(item, "reviewId"));
            }
            String user = p.getOrDefault("username", "");
            if (r == null || !"0".equals(str(r, "state"))) {
                return "该评审已结束##failback";
            }
            if (!user.equals(str(r, "partUser")) && !user.equals(str(r, "creatUser"))) {
                return "仅评审双方可以回复##failback";
            }
            List<String> urls = new ArrayList<>();
            if (p.get("picFiles") != null) {
                for (String f : p.get("picFiles").split("#")) {
                    String name = UUID.randomUUID() + ".jpg";
                    s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Path.of(f)));
                    urls.add(s.url() + "files/" + name);
                }
            }
            item.addProperty("id", UUID.randomUUID().toString());
            item.addProperty("sendUser", user);
            item.addProperty("time", now());
            item.addProperty("image", String.join("#", urls));
            items.computeIfAbsent(str(r, "reviewId"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(item);
            return item.toString();
        });
        s.on("publicReviewVote", p -> {
            String user = p.getOrDefault("username", "");
            synchronized (reviews) {
                JsonObject r = reviews.get(p.getOrDefault("id", ""));
                String field = p.getOrDefault("type", "") + "Num";
                if (r == null || !"0".equals(str(r, "state")) || !r.has(field)) {
                    return "该评审已结束##failback";
                }
                if (user.equals(str(r, "partUser")) || user.equals(str(r, "creatUser"))) {
                    return "评审双方不能投票##failback";
                }
                if (!voters.computeIfAbsent(str(r, "reviewId"), k -> ConcurrentHashMap.newKeySet()).add(user)) {
                    return "您已投过票##failback";
                }
                r.addProperty(field, r.get(field).getAsInt() + 1);
                return r.toString();
            }
        });
        // Either party ends the review: the publisher passes it, the participant withdraws.
        s.on("publicReviewClose", p -> {
            String user = p.getOrDefault("username", "");
            synchronized (reviews) {
                JsonObject r = reviews.get(str(JsonParser.parseString(p.get("postclass")).getAsJsonObject(), "reviewId"));
                if (r == null || !"0".equals(str(r, "state"))) {
                    return "该评审已结束##failback";
                }
                if (!user.equals(str(r, "partUser")) && !user.equals(str(r, "creatUser"))) {
                    return "仅评审双方可以结束评审##failback";
                }
                r.addProperty("state", user.equals(str(r, "partUser")) ? "1" : "2");
                return "success";
            }
        });
        // The publisher adds points from its recharge points to the participant's points.
        s.on("publicReviewSendPoint", p -> {
            JsonObject r;
            synchronized (reviews) {
                r = reviews.get(str(JsonParser.parseString(p.get("postclass")).getAsJsonObject(), "reviewId"));
            }
            Map<String, Object> from = s.store.users.get(p.getOrDefault("username", ""));
            if (r == null || from == null || !p.get("username").equals(str(r, "partUser"))) {
                return "仅发布人可以追加##failback";
            }
            Map<String, Object> to = s.store.users.get(str(r, "creatUser"));
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            double have = ((Number) from.getOrDefault("rechargepoint", 0.0)).doubleValue();
            if (to == null || point <= 0 || point > have) {
                return "积分不足##failback";
            }
            from.put("rechargepoint", have - point);
            to.put("currentpoint", ((Number) to.getOrDefault("currentpoint", 0.0)).doubleValue() + point);
            return "success";
        });
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static long time(JsonObject m) throws java.text.ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(m, "moment_creattime")).getTime();
    }

    private static JsonObject find(List<JsonObject> moments, String id) {
        for (JsonObject m : moments) {
            if (str(m, "moment_id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** One page of a list, or the app's "nothing more" answer for an empty one. */
    private static String page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        list.stream().skip((long) page * size).limit(size).forEach(out::add);
        return out.size() == 0 ? "暂无动态##failback" : out.toString();
    }

    /** The chat-message operations; they need the socket stand-in to tell the target. */
    static void registerMessages(BackendServer s, ChatServer chat) {
        Map<String, JsonObject> messages = new ConcurrentHashMap<>();
        Map<String, List<JsonObject>> pending = new ConcurrentHashMap<>();
        s.on("ChatSendTextMessage", p -> send(s, chat, messages, pending, p.get("username"), p.get("message"), null));
        s.on("ChatSendImageMessage", p -> p.get("picFiles") == null ? "图片不能为空##failback"
                : send(s, chat, messages, pending, p.get("username"), p.get("postclass"), p.get("picFiles")));
        s.on("GetNewChatMessage", p -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = pending.remove(p.getOrDefault("username", ""));
            if (mine != null) {
                mine.forEach(list::add);
            }
            return list.toString();
        });
        s.on("ChatDeleteMessage", p -> {
            JsonObject m = messages.get(p.getOrDefault("messageid", ""));
            String user = p.get("username");
            if (m == null || !(str(m, "senderUserid").equals(user) || str(m, "targetId").equals(user))) {
                return "消息不存在##failback";
            }
            messages.remove(str(m, "messageId"));
            return "success";
        });
        s.on("ChatReCallMessage", p -> {
            JsonObject m = messages.get(p.getOrDefault("messageid", ""));
            if (m == null || !str(m, "senderUserid").equals(p.get("username"))) {
                return "消息不存在##failback";
            }
            messages.remove(str(m, "messageId"));
            List<JsonObject> queued = pending.get(str(m, "targetId"));
            if (queued != null) {
                queued.remove(m);
            }
            return "success";
        });
        // A resend drops the server's copy (if any) of the message; the app then sends it anew.
        s.on("ReSendChatMessage", p -> {
            JsonObject m = messages.get(p.getOrDefault("messageid", ""));
            if (m != null && !str(m, "senderUserid").equals(p.get("username"))) {
                return "消息不存在##failback";
            }
            if (m != null) {
                messages.remove(str(m, "messageId"));
                List<JsonObject> queued = pending.get(str(m, "targetId"));
                if (queued != null) {
                    queued.remove(m);
                }
            }
            return "success";
        });
    }

    private static String send(BackendServer s, ChatServer chat, Map<String, JsonObject> messages,
                               Map<String, List<JsonObject>> pending, String user, String json, String images) throws java.io.IOException {
        if (user == null || s.store.users.get(user) == null) {
            return "请登录后操作##failback";
        }
        JsonObject m = JsonParser.parseString(json).getAsJsonObject();
        String target = str(m, "targetId");
        if (s.store.users.get(target) == null) {
            return "用户不存在##failback";
        }
        m.addProperty("senderUserid", user);
        m.addProperty("messageId", UUID.randomUUID().toString());
        m.addProperty("sentStatus", 30);
        m.addProperty("sentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (images != null) {
            List<String> urls = new ArrayList<>();
            for (String f : images.split("#")) {
                String name = str(m, "messageId") + "-" + urls.size() + ".jpg";
                s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Path.of(f)));
                urls.add(s.url() + "files/" + name);
            }
            m.addProperty("imgPath", String.join("#", urls));
        }
        messages.put(str(m, "messageId"), m);
        pending.computeIfAbsent(target, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(m);
        chat.send(target, "newchatmessage", user, "");
        return m.toString();
    }

    private static String str(JsonObject m, String field) {
        return m.has(field) && !m.get(field).isJsonNull() ? m.get(field).getAsString() : "";
    }
}
