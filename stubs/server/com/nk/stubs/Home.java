// Stand-in backend: the operations of the app's home screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Home {
    /** The name under s.files of the newest app package; while it is there, ApkUpdateUrl gives its URL. */
    public static final String APK = "milihui.apk";
    private static final Map<BackendServer, List<Map<String, Object>>> BANNERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Pattern TASK_ID = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");

    /** The platform's banners on a server (BannerBean-shaped maps: type, imgUrl, name, ...), as its operator puts them up. */
    public static List<Map<String, Object>> banners(BackendServer s) {
        return BANNERS.get(s);
    }

    static void register(BackendServer s) {
        Store st = s.store;
        List<Map<String, Object>> banners = Collections.synchronizedList(new ArrayList<>());
        BANNERS.put(s, banners);
        // Ad placements (MediaRecord-shaped), in the order they were made.
        List<JsonObject> records = new ArrayList<>();

        // The valid banners of a type.
        s.on("get_rdrdbanner", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (banners) {
                for (Map<String, Object> b : banners) {
                    if (p.getOrDefault("type", "").equals(String.valueOf(b.get("type"))) && !Integer.valueOf(0).equals(b.get("isValid"))) {
                        list.add(b);
                    }
                }
            }
            return BackendServer.GSON.toJson(list);
        });
        s.on("ApkUpdateUrl", p -> s.files.containsKey(APK) ? s.url() + "files/" + APK : "暂无新版本##failback");
        // A task's link (its 口令) carries its id: the task is read from the task store.
        s.on("UniGetTaskByLink", p -> {
            Matcher m = TASK_ID.matcher(p.getOrDefault("content", ""));
            if (!m.find()) {
                return "口令无效##failback";
            }
            try (InputStream in = new URL(s.url() + "normalTask?interface=gettask_bymainid&mainid="
                    + URLEncoder.encode(m.group(), StandardCharsets.UTF_8)).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        });
        // Placing an ad: one running placement per resource, at most 3 running per user, paid from
        // the user's recharge points.
        s.on("MediaRecordCreat", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请登录后操作##failback";
            }
            JsonObject r = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            int running = 0;
            synchronized (records) {
                for (JsonObject o : records) {
                    if (o.get("recordState").getAsInt() == 0 && user.get("username").equals(o.get("recordUser").getAsString())) {
                        if (o.get("videoResourceId").getAsString().equals(r.get("videoResourceId").getAsString())) {
                            return "duplicate";
                        }
                        running++;
                    }
                }
                if (running >= 3) {
                    return "excess";
                }
                double price = r.get("totalPrice").getAsDouble();
                double points = ((Number) user.getOrDefault("rechargepoint", 0.0)).doubleValue();
                if (price > points) {
                    return "充值余额不足##failback";
                }
                user.put("rechargepoint", points - price);
                r.addProperty("recordId", String.valueOf(records.size() + 1));
                r.addProperty("recordUser", (String) user.get("username"));
                r.addProperty("recordState", 0);
                r.addProperty("recordCreateTime", System.currentTimeMillis());
                records.add(r);
            }
            return "success";
        });
    }
}
