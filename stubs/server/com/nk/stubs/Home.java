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
    private static final Map<BackendServer, List<Map<String, Object>>> TOOLS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<BackendServer, List<Map<String, Object>>> GROUP_BUYS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<BackendServer, List<Map<String, Object>>> MEDIA_SHOPS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<BackendServer, String> VERSIONS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Pattern TASK_ID = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");

    /** The platform's banners on a server (BannerBean-shaped maps: type, imgUrl, name, ...), as its operator puts them up. */
    public static List<Map<String, Object>> banners(BackendServer s) {
        return BANNERS.get(s);
    }

    /** The tools the platform offers (ToolsBean-shaped maps: title, icon, toolType, ...); the app data carries them. */
    public static List<Map<String, Object>> tools(BackendServer s) {
        return TOOLS.get(s);
    }

    /** The group buys put up (GroupBuyMain-shaped maps: buyTitle, buyPlatform, buyImage, ...); the app data carries them. */
    public static List<Map<String, Object>> groupBuys(BackendServer s) {
        return GROUP_BUYS.get(s);
    }

    /** The ad terminals (MediaShopTable-shaped maps: mediaCode, shopName, shopOwner, mediaShopState y/n/o, ...), as their owners register them. */
    public static List<Map<String, Object>> mediaShops(BackendServer s) {
        return MEDIA_SHOPS.get(s);
    }

    /**
     * The operator releases a version: its package is served (ApkUpdateUrl) and the app data's
     * apkVersion reads "flag#version#notes" (flag: update, forceupdate or notforce).
     */
    public static void release(BackendServer s, String flag, String version, String notes, byte[] apk) {
        s.files.put(APK, apk);
        VERSIONS.put(s, flag + "#" + version + "#" + notes);
    }

    static void register(BackendServer s) {
        Store st = s.store;
        List<Map<String, Object>> banners = Collections.synchronizedList(new ArrayList<>());
        BANNERS.put(s, banners);
        List<Map<String, Object>> tools = Collections.synchronizedList(new ArrayList<>());
        TOOLS.put(s, tools);
        List<Map<String, Object>> groupBuys = Collections.synchronizedList(new ArrayList<>());
        GROUP_BUYS.put(s, groupBuys);
        List<Map<String, Object>> mediaShops = Collections.synchronizedList(new ArrayList<>());
        MEDIA_SHOPS.put(s, mediaShops);
        // Ad packages (VipLevelBean-shaped) by type: 3 TV days, 4 TV plays, 5 APP displays; {type, limit, price}.
        List<Map<String, Object>> packages = new ArrayList<>();
        double[][] table = {{3, 1, 5}, {3, 7, 30}, {4, 100, 10}, {4, 1000, 80}, {5, 1000, 20}, {5, 10000, 150}};
        for (double[] row : table) {
            String unit = row[0] == 3 ? "天" : "次";
            packages.add(Map.of("vipId", String.valueOf(packages.size() + 1), "vipName", (int) row[1] + unit + "套餐",
                    "vipDesc", "投放" + (int) row[1] + unit, "vipType", (int) row[0], "vipLimit", (int) row[1],
                    "vipDiscount", 1.0, "vipPrice", row[2], "vipUnitprice", row[2] / row[1]));
        }

        // The app data (Accounts' operation) with what the home screens show: the newest version, tools, group buys.
        BackendServer.Op appData = s.op("openAppDateGet");
        s.on("openAppDateGet", p -> {
            JsonObject data = JsonParser.parseString(appData.handle(p)).getAsJsonObject();
            if (VERSIONS.get(s) != null) {
                data.addProperty("apkVersion", VERSIONS.get(s));
            }
            synchronized (tools) {
                data.add("toolsBeanList", BackendServer.GSON.toJsonTree(tools));
            }
            synchronized (groupBuys) {
                data.add("groupBuyMainList", BackendServer.GSON.toJsonTree(groupBuys));
            }
            return data.toString();
        });
        s.on("VipLevelGetWithType", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : packages) {
                if (p.getOrDefault("type", "").equals(String.valueOf(v.get("vipType")))) {
                    list.add(v);
                }
            }
            return list.isEmpty() ? "暂无套餐##failback" : BackendServer.GSON.toJson(list);
        });
        // The terminals to place an ad on: every registered one (its only caller, the ad form, sends the
        // user's name as groundid); the form lets only those open (y) be picked.
        s.on("GroundMediaShopGet", p -> {
            List<Map<String, Object>> list;
            synchronized (mediaShops) {
                list = new ArrayList<>(mediaShops);
            }
            return list.isEmpty() ? "暂无终端##failback" : BackendServer.GSON.toJson(list);
        });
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
        // My placements (the asker's), newest first, a page at a time.
        s.on("MediaRecordGetMe", p -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (records) {
                for (JsonObject o : records) {
                    if (o.get("recordUser").getAsString().equals(p.getOrDefault("username", ""))) {
                        list.add(0, o);
                    }
                }
            }
            if (list.isEmpty()) {
                return "暂无投放##failback";
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Math.min(list.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
            return BackendServer.GSON.toJson(list.subList(from, Math.min(list.size(), from + size)));
        });
        // A placement's owner cancels it while it runs (3), takes it down (1, ended), or deletes one no longer running.
        s.on("MediaRecordStateChange", p -> {
            synchronized (records) {
                for (JsonObject o : records) {
                    if (o.get("recordId").getAsString().equals(p.get("id")) && o.get("recordUser").getAsString().equals(p.getOrDefault("username", ""))) {
                        int state = o.get("recordState").getAsInt();
                        if ("delete".equals(p.get("type"))) {
                            if (state == 0) {
                                return "投放中的资源无法直接删除##failback";
                            }
                            records.remove(o);
                        } else if (state != 0) {
                            return "投放已结束##failback";
                        } else {
                            o.addProperty("recordState", "cancle".equals(p.get("type")) ? 3 : 1);
                        }
                        return "success";
                    }
                }
            }
            return "投放不存在##failback";
        });
        // The running placements whose content holds the key.
        s.on("MediaRecordGetWithKey", p -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (records) {
                for (JsonObject o : records) {
                    if (o.get("recordState").getAsInt() == 0 && o.has("content") && o.get("content").getAsString().contains(p.getOrDefault("key", ""))) {
                        list.add(o);
                    }
                }
            }
            return list.isEmpty() ? "暂无相关投放##failback" : BackendServer.GSON.toJson(list);
        });
        // The running placements shown in the free hall, a page at a time; each showing counts, and a
        // placement by count (type 0) ends when its bought number is shown.
        s.on("MediaRecordShowGet", p -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (records) {
                for (JsonObject o : records) {
                    if (o.get("recordState").getAsInt() == 0) {
                        list.add(o);
                    }
                }
                int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
                int from = Math.min(list.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
                list = new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
                for (JsonObject o : list) {
                    int shown = (o.has("displayNums") ? o.get("displayNums").getAsInt() : 0) + 1;
                    o.addProperty("displayNums", shown);
                    if (o.has("recordType") && o.get("recordType").getAsInt() == 0 && o.has("recordNums") && shown >= o.get("recordNums").getAsInt()) {
                        o.addProperty("recordState", 1);
                    }
                }
            }
            return list.isEmpty() ? "暂无投放##failback" : BackendServer.GSON.toJson(list);
        });
        // The ad income a viewer earned goes to the withdrawable points (currentpoint).
        s.on("SettleAdvertisementIncome", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请登录后操作##failback";
            }
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            if (point < 0.01) {
                return "最低结算金额0.01元##failback";
            }
            user.put("currentpoint", ((Number) user.getOrDefault("currentpoint", 0.0)).doubleValue() + point);
            return "success";
        });
    }
}
