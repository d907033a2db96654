// Stand-in backend: the operations of the app's shops screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Shops {
    static void register(BackendServer s) {
        // A shop's banners (ShopBanner-shaped maps) and goods categories (GroundShopCategory-shaped), by id.
        Map<String, Map<String, Object>> banners = Collections.synchronizedMap(new LinkedHashMap<>());
        Map<String, Map<String, Object>> categories = Collections.synchronizedMap(new LinkedHashMap<>());

        s.on("ShopBannerGet", p -> list(banners, "shopId", p.get("shopId")));
        // Each uploaded picture becomes a banner of the shop; the answer is the new banners.
        s.on("ShopBannerCreat", p -> {
            String pics = p.getOrDefault("picFiles", "");
            if (pics.isEmpty()) {
                return "请选择图片##failback";
            }
            List<Map<String, Object>> made = new ArrayList<>();
            for (String path : pics.split("#")) {
                String name = UUID.randomUUID() + ".jpg";
                s.files.put(name, Files.readAllBytes(Paths.get(path)));
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("bannerId", UUID.randomUUID().toString());
                b.put("bannerImage", s.url() + "files/" + name);
                b.put("creatUser", p.get("username"));
                b.put("shopId", p.get("shopId"));
                banners.put((String) b.get("bannerId"), b);
                made.add(b);
            }
            return BackendServer.GSON.toJson(made);
        });
        s.on("ShopBannerDel", p -> {
            Map<String, Object> b = banners.get(p.getOrDefault("id", ""));
            if (b == null || !b.get("shopId").equals(p.get("shopId"))) {
                return "轮播图不存在##failback";
            }
            banners.remove(p.get("id"));
            return "success";
        });

        s.on("ShopCategoryGet", p -> list(categories, "shopId", p.get("shopId")));
        s.on("ShopCategoryCreat", p -> {
            String name = p.getOrDefault("name", "");
            if (name.isEmpty()) {
                return "分类名不能为空##failback";
            }
            for (Map<String, Object> c : categories.values()) {
                if (name.equals(c.get("categoryName")) && c.get("shopId").equals(p.get("shopId"))) {
                    return "分类已存在##failback";
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("categoryId", UUID.randomUUID().toString());
            c.put("categoryName", name);
            c.put("categoryImg", p.getOrDefault("image", ""));
            c.put("shopId", p.get("shopId"));
            c.put("creatuser", p.get("username"));
            c.put("categorynum", categories.size());
            categories.put((String) c.get("categoryId"), c);
            return BackendServer.GSON.toJson(c);
        });
        // The category given as JSON takes its new place ("updatenum") or its new name and image.
        s.on("ShopCategoryHeadUp", p -> {
            Map<String, Object> given = Grounds.bean(p.get("postclass"));
            Map<String, Object> c = categories.get(String.valueOf(given.get("categoryId")));
            if (c == null) {
                return "分类不存在##failback";
            }
            if ("updatenum".equals(p.get("type"))) {
                c.put("categorynum", Grounds.state(given.get("categorynum")));
            } else {
                c.put("categoryName", given.get("categoryName"));
                c.put("categoryImg", given.get("categoryImg"));
            }
            return BackendServer.GSON.toJson(c);
        });
        // "category" is the list of categories in their new order.
        s.on("ShopCategorySortUp", p -> {
            int i = 0;
            for (Object o : BackendServer.GSON.fromJson(p.getOrDefault("category", "[]"), List.class)) {
                Map<String, Object> c = categories.get(String.valueOf(((Map<?, ?>) o).get("categoryId")));
                if (c != null) {
                    c.put("categorynum", i++);
                }
            }
            return "success";
        });
        s.on("ShopCategoryDel", p -> categories.remove(p.getOrDefault("id", "")) == null ? "分类不存在##failback" : "success");
    }

    /** The items whose field equals the value, ordered by categorynum where they have one; failback when none. */
    private static String list(Map<String, Map<String, Object>> items, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (items) {
            for (Map<String, Object> it : items.values()) {
                if (String.valueOf(value).equals(it.get(field))) found.add(it);
            }
        }
        found.sort((a, b) -> Integer.compare(((Number) a.getOrDefault("categorynum", 0)).intValue(), ((Number) b.getOrDefault("categorynum", 0)).intValue()));
        return found.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(found);
    }
}
