// Stand-in backend: the operations of the app's media screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Media {
    private static final Map<BackendServer, List<Map<String, Object>>> VIDEOS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The operator reviews an uploaded video: videostate 2 passed, 3 refused. */
    public static void review(BackendServer s, String videoId, int state) {
        List<Map<String, Object>> videos = VIDEOS.get(s);
        synchronized (videos) {
            for (Map<String, Object> v : videos) {
                if (v.get("videoid").equals(videoId)) {
                    v.put("videostate", state);
                }
            }
        }
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // Uploaded videos (VideoResourceBean-shaped maps), newest first; their files are in s.files.
        List<Map<String, Object>> videos = new ArrayList<>();
        VIDEOS.put(s, videos);
        // Uploaded images with text (TextResourceBean-shaped maps), newest first.
        List<Map<String, Object>> texts = new ArrayList<>();
        // The subtypes of each resource type code (5 活动, 6 文案, 7 头像, 8 壁纸, 9 图标, 10 素材).
        Map<String, List<String>> subtypes = new java.util.HashMap<>(Map.of(
                "5", List.of("线上", "线下"), "6", List.of("励志", "搞笑"), "7", List.of("男生", "女生"),
                "8", List.of("风景", "动漫"), "9", List.of("可爱", "简约"), "10", List.of("图片", "模板")));

        // A video and its cover: "postclass" is the video's VideoResourceBean as JSON. The upload
        // screen shows the text before "##" of a refusal, so the message comes first.
        s.on("MicroVideoPost", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请先登录##failback";
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> video = BackendServer.GSON.fromJson(p.get("postclass"), Map.class);
            String id = UUID.randomUUID().toString();
            if ("图文".equals(p.get("mainType")) && p.get("coverfile") != null) {
                // An image with its text: kept as a text resource of the type code in videotype.
                s.files.put(id + ".jpg", Files.readAllBytes(Path.of(p.get("coverfile"))));
                Map<String, Object> text = new java.util.HashMap<>();
                text.put("textid", id);
                text.put("textuser", user.get("username"));
                text.put("nickname", user.get("nickname"));
                text.put("headimg", user.get("headimg"));
                text.put("texttype", ((Number) video.getOrDefault("videotype", 6)).intValue());
                text.put("textcatagory", video.getOrDefault("texttype", ""));
                text.put("textcontent", video.getOrDefault("videocontent", ""));
                text.put("textimgurl", s.url() + "files/" + id + ".jpg");
                text.put("textcreatdate", new Date());
                text.put("textstate", 1);
                synchronized (texts) {
                    texts.add(0, text);
                }
                return "success";
            }
            if (p.get("videofile") == null || p.get("coverfile") == null) {
                return "请上传视频和封面##failback";
            }
            s.files.put(id + ".mp4", Files.readAllBytes(Path.of(p.get("videofile"))));
            s.files.put(id + ".jpg", Files.readAllBytes(Path.of(p.get("coverfile"))));
            video.put("videoid", id);
            video.put("videourl", s.url() + "files/" + id + ".mp4");
            video.put("videocoverurl", s.url() + "files/" + id + ".jpg");
            video.put("videouser", user.get("username"));
            video.put("nickname", user.get("nickname"));
            video.put("headimg", user.get("headimg"));
            video.put("videodate", new Date());
            video.put("videostate", 1);
            video.putIfAbsent("videocontent", "");
            video.putIfAbsent("copywritingtype", p.get("mainType"));
            synchronized (videos) {
                videos.add(0, video);
            }
            return "success";
        });
        // The videos of a type ("" for all), a page at a time; "manage" lists only the asker's own,
        // "show" only those passed in review (videostate 2).
        s.on("TextVideoResourceGet", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (videos) {
                for (Map<String, Object> v : videos) {
                    String type = p.getOrDefault("type", "");
                    if ("manage".equals(p.get("function")) && !v.get("videouser").equals(p.get("username"))
                            || "show".equals(p.get("function")) && ((Number) v.get("videostate")).intValue() != 2) {
                        continue;
                    }
                    if (type.isEmpty() || type.equals(v.get("copywritingtype"))) {
                        list.add(v);
                    }
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Math.min(list.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
            return BackendServer.GSON.toJson(list.subList(from, Math.min(list.size(), from + size)));
        });
        // The how-to videos: those of type "教程" passed in review.
        s.on("get_videoresource", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (videos) {
                for (Map<String, Object> v : videos) {
                    if ("教程".equals(v.get("copywritingtype")) && ((Number) v.get("videostate")).intValue() == 2) {
                        list.add(v);
                    }
                }
            }
            return BackendServer.GSON.toJson(list);
        });
        // Only the uploader deletes a video.
        s.on("VideoResourceDel", p -> {
            synchronized (videos) {
                for (Map<String, Object> v : videos) {
                    if (v.get("videoid").equals(p.get("id"))) {
                        if (!v.get("videouser").equals(p.get("username"))) {
                            return "只能删除自己的视频##failback";
                        }
                        videos.remove(v);
                        s.files.remove(p.get("id") + ".mp4");
                        s.files.remove(p.get("id") + ".jpg");
                        return "success";
                    }
                }
            }
            return "视频不存在##failback";
        });
        s.on("get_categorysubtype", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> names = subtypes.getOrDefault(p.getOrDefault("type", ""), List.of());
            for (int i = 0; i < names.size(); i++) {
                list.add(Map.of("subtypeId", i + 1, "supertypeId", Integer.parseInt(p.get("type")), "subtypeName", names.get(i)));
            }
            return BackendServer.GSON.toJson(list);
        });
        // The text resources of a type code, of the subtypes in "category" ("#"-joined, "" for all).
        s.on("get_textresource", p -> {
            List<String> categories = List.of(p.getOrDefault("category", "").split("#"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (texts) {
                for (Map<String, Object> t : texts) {
                    if (String.valueOf(t.get("texttype")).equals(p.getOrDefault("type", ""))
                            && (p.getOrDefault("category", "").isEmpty() || categories.contains(t.get("textcatagory")))) {
                        list.add(t);
                    }
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Math.min(list.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
            return BackendServer.GSON.toJson(list.subList(from, Math.min(list.size(), from + size)));
        });
        s.on("TextResourceDel", p -> {
            synchronized (texts) {
                for (Map<String, Object> t : texts) {
                    if (t.get("textid").equals(p.get("id"))) {
                        if (!t.get("textuser").equals(p.get("username"))) {
                            return "只能删除自己的资源##failback";
                        }
                        texts.remove(t);
                        s.files.remove(p.get("id") + ".jpg");
                        return "success";
                    }
                }
            }
            return "资源不存在##failback";
        });
        // A good linked from a video: read from the shops' goods.
        s.on("get_goodsbyid", p -> {
            for (Map<String, Object> g : st.goods) {
                if (g.get("goodsId").equals(p.get("goodsid"))) {
                    return BackendServer.GSON.toJson(g);
                }
            }
            return "商品不存在##failback";
        });
        // A download costs one activity point.
        s.on("VirtualResourceDown", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请先登录##failback";
            }
            int points = ((Number) user.getOrDefault("activitypoint", 0)).intValue();
            if (points < 1) {
                return "活跃点不足##failback";
            }
            user.put("activitypoint", points - 1);
            return "success";
        });
    }
}
