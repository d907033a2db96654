// Stand-in backend: the operations of the app's chats screens (part of the backend stand-in, see BackendServer):
// chat messages (kept per message id and queued for their target until GetNewChatMessage fetches them;
// the target's socket is told "newchatmessage"), moments and public reviews.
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
                               Map<String, List<JsonObject>> pending, String user, String json, String images) {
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
            m.addProperty("imgPath", images);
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
