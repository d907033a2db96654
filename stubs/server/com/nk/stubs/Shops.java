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
        // A shop's goods: they live in the store's goods, shared with the mall. The stand-in has no
        // reviewer: goods go on sale ("y") as they arrive or come back, where the app says they wait.
        List<Map<String, Object>> goods = s.store.goods;
        s.on("push_goods", p -> {
            Map<String, Object> g = Grounds.bean(p.get("postclass"));
            g.put("goodsId", UUID.randomUUID().toString());
            g.put("goodsOwner", p.get("username"));
            g.put("goodsCreattime", new java.util.Date());
            g.put("goodsState", "y");
            for (String none : List.of("goodsEvalnum", "goodsGoodevalnum", "goodsMidevalnum", "goodsBadevalnum")) g.put(none, 0); // no reviews yet (Mall counts them)
            g.put("goodsTitleimgurl", saved(s, p.getOrDefault("picFiles", "")));
            goods.add(0, g);
            return "success";
        });
        s.on("get_mygoods", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : goods) {
                if (String.valueOf(p.get("shopId")).equals(g.get("shopId")) && String.valueOf(p.get("goodsstate")).equals(g.get("goodsState"))
                        && (p.getOrDefault("category", "").isEmpty() || p.get("category").equals(g.get("goodsSecondcategory")))) {
                    found.add(g);
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            int from = Integer.parseInt(p.getOrDefault("curPage", "0")) * size;
            return from >= found.size() ? "暂无商品##failback" : BackendServer.GSON.toJson(found.subList(from, Math.min(found.size(), from + size)));
        });
        s.on("GoodsSelectMeKey", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : goods) {
                if (String.valueOf(p.get("shopId")).equals(g.get("shopId")) && String.valueOf(g.get("goodsName")).contains(p.getOrDefault("key", ""))) {
                    found.add(g);
                }
            }
            return found.isEmpty() ? "未找到相关商品##failback" : BackendServer.GSON.toJson(found);
        });
        s.on("downgoods", p -> goodsState(goods, p, "y", "o", "仅上架中的商品可下架##failback"));
        s.on("upgoods", p -> goodsState(goods, p, "o", "y", "仅已下架的商品可上架##failback"));
        s.on("delgoods", p -> {
            Map<String, Object> g = mine(goods, p);
            if (g == null || !"o".equals(g.get("goodsState"))) {
                return "请先下架商品##failback";
            }
            goods.remove(g);
            return "success";
        });
        // The goods given as JSON, as a modify dialog edited it; what the server keeps itself stays.
        s.on("goodsModify", p -> {
            Map<String, Object> given = Grounds.bean(p.get("postclass"));
            Map<String, Object> g = null;
            for (Map<String, Object> it : goods) {
                if (it.get("goodsId").equals(given.get("goodsId"))) g = it;
            }
            if (g == null || !String.valueOf(p.get("username")).equals(g.get("goodsOwner"))) {
                return "商品不存在##failback";
            }
            for (String kept : List.of("goodsId", "goodsOwner", "shopId", "goodsCreattime", "goodsState", "goodsSalenum", "goodsRentPrice", "goodsRentUnit")) {
                given.remove(kept);
            }
            g.putAll(given);
            String pics = saved(s, p.getOrDefault("picFiles", ""));
            if (!pics.isEmpty()) {
                g.put("goodsTitleimgurl", pics);
            }
            return "success";
        });

        // Orders of the shop's goods (the store's orders, placed through the mall): the shop owner
        // (goodsOwner) takes one waiting (6) to deliver (1), starts (2) and ends (8) delivering, or rejects it (7).
        List<Map<String, Object>> orders = s.store.orders;
        Map<String, java.util.Set<String>> blacklists = new java.util.concurrent.ConcurrentHashMap<>();
        s.on("get_mysaleorder", p -> {
            String state = p.getOrDefault("orderstate", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (String.valueOf(p.get("username")).equals(o.get("goodsOwner")) && (state.isEmpty() || Integer.parseInt(state) == Grounds.state(o.get("orderState")))) {
                    found.add(o);
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            int from = Integer.parseInt(p.getOrDefault("curPage", "0")) * size;
            return from >= found.size() ? "暂无订单##failback" : BackendServer.GSON.toJson(found.subList(from, Math.min(found.size(), from + size)));
        });
        s.on("OrderSelectMeKey", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (String.valueOf(p.get("username")).equals(o.get("goodsOwner")) && String.valueOf(p.get("key")).equals(o.get("orderCode"))) {
                    found.add(o);
                }
            }
            return found.isEmpty() ? "未找到该取货码的订单##failback" : BackendServer.GSON.toJson(found);
        });
        s.on("ManageOrder", p -> {
            Map<String, Object> o = sold(orders, p);
            if (o == null || Grounds.state(o.get("orderState")) != 6) {
                return "订单已处理##failback";
            }
            if ("receive".equals(p.get("type"))) {
                o.put("orderState", 1);
                return "success";
            }
            if (p.getOrDefault("reason", "").isEmpty()) {
                return "请填写拒单原因##failback";
            }
            // A rejected order gives the buyer back the points used and the shop its stock.
            o.put("orderState", 7);
            o.put("refuseReason", p.get("reason"));
            Map<String, Object> buyer = s.store.users.get(o.get("userAccount"));
            if (buyer != null) {
                buyer.put("currentpoint", ((Number) buyer.getOrDefault("currentpoint", 0.0)).doubleValue() + ((Number) o.getOrDefault("usePoint", 0.0)).doubleValue());
            }
            for (Object item : (List<?>) o.getOrDefault("itemlist", List.of())) {
                for (Map<String, Object> g : goods) {
                    if (g.get("goodsId").equals(((Map<?, ?>) item).get("goodsId"))) {
                        g.put("goodsNownum", Grounds.state(g.get("goodsNownum")) + Grounds.state(((Map<?, ?>) item).get("goodsCount")));
                    }
                }
            }
            return "success";
        });
        s.on("ShopDeliveryStart", p -> deliveryStep(orders, p, 1, 2, "订单尚未接单##failback"));
        s.on("ShopDeliveryConfirm", p -> {
            String answer = deliveryStep(orders, p, 2, 8, "订单尚未配送##failback");
            if (answer.equals("success")) {
                sold(orders, p).put("orderDelevDate", new java.util.Date());
            }
            return answer;
        });
        s.on("ShopJoinBlack", p -> blacklists.computeIfAbsent(p.get("username"), k -> java.util.concurrent.ConcurrentHashMap.newKeySet())
                .add(p.getOrDefault("blackUserName", "")) ? "success" : "该用户已在黑名单##failback");

        // Shops' basic info (GroundShopBasicBean-shaped maps) by shopId. The edit screen posts a shop without its
        // id, under its fixed name: a post naming a known shop, or one of the user's by name, replaces its info
        // (its owner's only); any other makes a new shop of the user.
        Map<String, Map<String, Object>> shops = Collections.synchronizedMap(new LinkedHashMap<>());
        s.on("GroundShopBasicCreat", p -> {
            Map<String, Object> given = Grounds.bean(p.get("postclass"));
            Map<String, Object> old = shops.get(String.valueOf(given.get("shopId")));
            synchronized (shops) {
                for (Map<String, Object> shop : shops.values()) {
                    if (old == null && shop.get("shopOwner").equals(p.get("username")) && shop.get("shopName").equals(given.get("shopName"))) old = shop;
                }
            }
            if (old == null) {
                given.put("shopId", UUID.randomUUID().toString());
                given.put("shopOwner", p.get("username"));
                given.put("shopState", "normal");
                given.putIfAbsent("licenseImg", "");
            } else if (!old.get("shopOwner").equals(p.get("username"))) {
                return "无权修改该商铺##failback";
            } else {
                given.put("shopId", old.get("shopId"));
                given.put("shopState", old.get("shopState"));
                given.putIfAbsent("licenseImg", old.get("licenseImg"));
            }
            String cover = saved(s, p.getOrDefault("coverimage", ""));
            if (!cover.isEmpty()) {
                given.put("shopCover", cover);
            }
            shops.put((String) given.get("shopId"), given);
            return BackendServer.GSON.toJson(given);
        });
        s.on("GroundShopBasicInfo", p -> {
            Map<String, Object> shop = shops.get(p.getOrDefault("shopid", ""));
            return shop == null ? "商铺不存在##failback" : BackendServer.GSON.toJson(shop);
        });
        s.on("ShopBeansGetAboutMe", p -> list(shops, "shopOwner", p.get("shopowner")));
        // The owner's licence pictures replace the shop's (licenseImg, URLs joined by "#").
        s.on("GroundShopLicenseCreat", p -> {
            Map<String, Object> shop = shops.get(String.valueOf(Grounds.bean(p.get("postclass")).get("shopId")));
            if (shop == null || !shop.get("shopOwner").equals(p.get("username"))) {
                return "商铺不存在##failback";
            }
            if (p.getOrDefault("picFiles", "").isEmpty()) {
                return "请选择资质图片##failback";
            }
            shop.put("licenseImg", saved(s, p.get("picFiles")));
            return BackendServer.GSON.toJson(shop);
        });

        s.on("ShopCategoryDel", p -> categories.remove(p.getOrDefault("id", "")) == null ? "分类不存在##failback" : "success");

        // A study room's cards (StudyRoomVipLevel-shaped maps) by vipId, in the room's order (vipSort); a name once a room.
        Map<String, Map<String, Object>> cards = Collections.synchronizedMap(new LinkedHashMap<>());
        s.on("StudyRoomShopCouponCreat", p -> {
            Map<String, Object> card = Grounds.bean(p.get("postclass"));
            Map<String, Object> shop = shops.get(p.getOrDefault("shopid", ""));
            if (shop == null || !shop.get("shopOwner").equals(p.get("username"))) {
                return "自习室不存在##failback";
            }
            List<Map<String, Object>> mine = cardsOf(cards, p.get("shopid"));
            for (Map<String, Object> other : mine) {
                if (String.valueOf(other.get("vipName")).equals(card.get("vipName"))) return "该套餐已存在##failback";
            }
            card.put("vipId", UUID.randomUUID().toString());
            card.put("shopId", p.get("shopid"));
            card.put("vipCreatUser", p.get("username"));
            card.put("vipSort", mine.size());
            cards.put((String) card.get("vipId"), card);
            return BackendServer.GSON.toJson(card);
        });
        s.on("StudyRoomShopCouponGet", p -> {
            List<Map<String, Object>> mine = cardsOf(cards, p.getOrDefault("shopid", ""));
            return mine.isEmpty() ? "暂无套餐##failback" : BackendServer.GSON.toJson(mine);
        });
        // "coupons" is the room's cards in their new order.
        s.on("StudyRoomCouponSortUpdate", p -> {
            int i = 0;
            for (Object o : BackendServer.GSON.fromJson(p.getOrDefault("coupons", "[]"), List.class)) {
                Map<String, Object> card = cards.get(String.valueOf(((Map<?, ?>) o).get("vipId")));
                if (card == null || !card.get("vipCreatUser").equals(p.get("username"))) {
                    return "套餐不存在##failback";
                }
                card.put("vipSort", i++);
            }
            return "success";
        });
        s.on("StudyRoomShopCouponDel", p -> {
            Map<String, Object> card = cards.get(p.getOrDefault("vipid", ""));
            if (card == null || !card.get("vipCreatUser").equals(p.get("username")) || !card.get("shopId").equals(p.get("shopid"))) {
                return "套餐不存在##failback";
            }
            cards.remove(p.get("vipid"));
            return "success";
        });

        // The shop's daily income, newest day first: orders placed that day and not rejected (sales), orders
        // delivered that day (ensured income); shows, visits and reports are not counted here.
        s.on("ShopDaliyIncomeGet", p -> {
            Map<String, Map<String, Object>> days = new java.util.TreeMap<>(Collections.reverseOrder());
            java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
            for (Map<String, Object> o : orders) {
                if (!String.valueOf(p.get("username")).equals(o.get("goodsOwner"))) continue;
                double price = ((Number) o.getOrDefault("actualTotalPrice", 0.0)).doubleValue();
                if (o.get("orderdate") != null && Grounds.state(o.get("orderState")) != 7) {
                    Map<String, Object> d = day(days, p.get("username"), String.valueOf(o.get("orderdate")).substring(0, 10));
                    d.put("salesNum", (int) d.get("salesNum") + 1);
                    d.put("salesAmount", (double) d.get("salesAmount") + price);
                }
                if (Grounds.state(o.get("orderState")) == 8 && o.get("orderDelevDate") instanceof java.util.Date) {
                    Map<String, Object> d = day(days, p.get("username"), ymd.format(o.get("orderDelevDate")));
                    d.put("ensureIncomeNum", (int) d.get("ensureIncomeNum") + 1);
                    d.put("ensureIncomeAmount", (double) d.get("ensureIncomeAmount") + price);
                }
            }
            List<Map<String, Object>> found = new ArrayList<>(days.values());
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
            return from >= found.size() ? "暂无流水##failback" : BackendServer.GSON.toJson(found.subList(from, Math.min(found.size(), from + size)));
        });

        // TV terminals (MediaShopTable-shaped): Home's list, where the ad form picks open ones. A new terminal waits
        // unbound ("n") with a binding code; its owner closes ("o") and opens ("y") it, or unbinds it ("cancle").
        List<Map<String, Object>> terminals = Home.mediaShops(s);
        s.on("MediaShopCreat", p -> {
            Map<String, Object> t = Grounds.bean(p.get("postclass"));
            if (String.valueOf(t.getOrDefault("shopName", "")).isEmpty()) {
                return "请填写终端名称##failback";
            }
            t.put("mediaCode", UUID.randomUUID().toString());
            t.put("shopOwner", p.get("username"));
            t.put("mediaShopState", "n");
            t.put("mediaBindingCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
            t.put("mediaIntroductionImg", saved(s, p.getOrDefault("coverimage", "")));
            terminals.add(t);
            return BackendServer.GSON.toJson(t);
        });
        s.on("MediaShopGet", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (terminals) {
                for (Map<String, Object> t : terminals) {
                    if (String.valueOf(p.get("username")).equals(t.get("shopOwner"))) mine.add(t);
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
            return from >= mine.size() ? "暂无终端##failback" : BackendServer.GSON.toJson(mine.subList(from, Math.min(mine.size(), from + size)));
        });
        s.on("MediaShopStateChange", p -> {
            Map<String, Object> t = terminal(terminals, p);
            String from = Map.of("close", "y", "open", "o").get(p.getOrDefault("type", ""));
            if (t == null || !(from == null ? "cancle".equals(p.get("type")) && !"n".equals(t.get("mediaShopState")) : from.equals(t.get("mediaShopState")))) {
                return "当前状态不能进行该操作##failback";
            }
            t.put("mediaShopState", Map.of("close", "o", "open", "y", "cancle", "n").get(p.get("type")));
            return "success";
        });
        // Settling moves an unsettled count into the owner's withdrawable amount at the ad package rates
        // (a play 0.1, a day 5): "nums" the plays, "day"/"week"/"mouth"/"year" the days of those periods.
        s.on("MediaShopSettle", p -> {
            Map<String, Object> t = terminal(terminals, p);
            String field = Map.of("nums", "unSettleNum", "day", "unSettleDayNum", "week", "unSettle7DaysNum", "mouth", "unSettle30DaysNum", "year", "unSettle360DaysNum")
                    .getOrDefault(p.getOrDefault("type", ""), "");
            Map<String, Object> user = s.store.users.get(p.getOrDefault("username", ""));
            int count = t == null || field.isEmpty() ? 0 : Math.max(0, Grounds.state(t.get(field)));
            if (count == 0 || user == null) {
                return "暂无可结算收益##failback";
            }
            t.put(field, field.equals("unSettleNum") ? (Object) 0 : "0");
            user.put("currentpoint", ((Number) user.getOrDefault("currentpoint", 0.0)).doubleValue() + count * (field.equals("unSettleNum") ? 0.1 : 5));
            return "success";
        });

        // A user's shop settings in each ground the user follows (GroundShopBean-shaped), by groundshopId; made
        // closed, with no delivery, when the ground is first listed. type 1 marks the user's current ground.
        Map<String, Map<String, Object>> groundShops = Collections.synchronizedMap(new LinkedHashMap<>());
        s.on("GroundShopMe", p -> {
            String followed = s.op("GroundGZGet").handle(Map.of("username", p.getOrDefault("username", "")));
            if (followed.contains("failback")) {
                return followed;
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Object o : BackendServer.GSON.fromJson(followed, List.class)) {
                Map<?, ?> m = (Map<?, ?>) o;
                Map<String, Object> shop = null;
                synchronized (groundShops) {
                    for (Map<String, Object> it : groundShops.values()) {
                        if (it.get("shopOwner").equals(p.get("username")) && it.get("groundId").equals(m.get("groundId"))) shop = it;
                    }
                }
                if (shop == null) {
                    shop = new LinkedHashMap<>();
                    shop.put("groundshopId", UUID.randomUUID().toString());
                    shop.put("groundId", m.get("groundId"));
                    shop.put("groundName", m.get("groundName"));
                    shop.put("shopOwner", p.get("username"));
                    shop.put("shopState", "normal");
                    shop.put("creattime", new java.util.Date());
                    for (String off : List.of("shopIsopen", "deliveryIsopen", "deliveryCost", "startDeliveryPrice")) shop.put(off, 0);
                    groundShops.put((String) shop.get("groundshopId"), shop);
                }
                shop.put("type", Grounds.state(m.get("guanzhuType")));
                mine.add(shop);
            }
            return BackendServer.GSON.toJson(mine);
        });
        // The given shop's four service settings, for that shop (its owner's only) or for all of the owner's shops.
        s.on("ShopInfoApplySingle", p -> applyShopInfo(groundShops, p, false));
        s.on("ShopInfoApplyAll", p -> applyShopInfo(groundShops, p, true));

        // A study room's seats (StudyRoomGoods-shaped maps), by goodsId; a seat's number is unique in its room.
        // As with goods, no reviewer: a seat goes on sale ("y") as it arrives.
        Map<String, Map<String, Object>> seats = Collections.synchronizedMap(new LinkedHashMap<>());
        s.on("push_study_room_goods", p -> {
            Map<String, Object> seat = Grounds.bean(p.get("postclass"));
            Map<String, Object> shop = shops.get(String.valueOf(seat.get("shopId")));
            if (shop == null || !shop.get("shopOwner").equals(p.get("username"))) {
                return "自习室不存在##failback";
            }
            for (Map<String, Object> other : seatsOf(seats, String.valueOf(seat.get("shopId")))) {
                if (Grounds.state(other.get("goodsIndex")) == Grounds.state(seat.get("goodsIndex"))) {
                    return "座位编号已存在##failback";
                }
            }
            seat.put("goodsId", UUID.randomUUID().toString());
            seat.put("goodsOwner", p.get("username"));
            seat.put("goodsState", "y");
            seats.put((String) seat.get("goodsId"), seat);
            return "success";
        });
        // The room's seats in the given state and categories (names joined by "#"; none: all), by number, a page at a time.
        s.on("studyRoomGetGoodsMe", p -> {
            List<String> wanted = p.getOrDefault("category", "").isEmpty() ? null : List.of(p.get("category").split("#"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> seat : seatsOf(seats, p.get("shopId"))) {
                if (String.valueOf(p.get("goodsstate")).equals(seat.get("goodsState")) && (wanted == null || wanted.contains(seat.get("goodsCategory")))) found.add(seat);
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            int from = Integer.parseInt(p.getOrDefault("curPage", "0")) * size;
            return from >= found.size() ? "暂无座位##failback" : BackendServer.GSON.toJson(found.subList(from, Math.min(found.size(), from + size)));
        });
        // The room's seat with the given number (one seat, as the screen reads it).
        s.on("studyRoomGoodsSelectMeKey", p -> {
            for (Map<String, Object> seat : seatsOf(seats, p.get("shopId"))) {
                if (String.valueOf(Grounds.state(seat.get("goodsIndex"))).equals(p.getOrDefault("key", "").trim())) return BackendServer.GSON.toJson(seat);
            }
            return "未找到该座位##failback";
        });
        s.on("studyRoomDelgoods", p -> {
            Map<String, Object> seat = seats.get(p.getOrDefault("goodsid", ""));
            if (seat == null || !seat.get("goodsOwner").equals(p.get("username")) || !seat.get("shopId").equals(p.get("shopId"))) {
                return "座位不存在##failback";
            }
            seats.remove(p.get("goodsid"));
            return "success";
        });

        // The placements on one of the user's terminals (id: its mediaCode), of every user who placed one, newest first.
        s.on("MediaShopResourceGet", p -> {
            Map<String, String> q = Map.of("code", p.getOrDefault("id", ""), "username", p.getOrDefault("username", ""));
            if (terminal(terminals, q) == null) {
                return "终端不存在##failback";
            }
            List<Map<String, Object>> placed = new ArrayList<>();
            for (String user : s.store.users.keySet()) {
                String mine = s.op("MediaRecordGetMe").handle(Map.of("username", user, "pageSize", "1000"));
                for (Object o : mine.contains("failback") ? List.of() : BackendServer.GSON.fromJson(mine, List.class)) {
                    if (q.get("code").equals(((Map<?, ?>) o).get("addressCode"))) placed.add((Map<String, Object>) o);
                }
            }
            placed.sort((a, b) -> Double.compare(Grounds.number(b.get("recordCreateTime")), Grounds.number(a.get("recordCreateTime"))));
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = Integer.parseInt(p.getOrDefault("page", "0")) * size;
            return from >= placed.size() ? "暂无投放##failback" : BackendServer.GSON.toJson(placed.subList(from, Math.min(placed.size(), from + size)));
        });
        // Each showing the free hall gets (Home's MediaRecordShowGet) is logged (MediaDetailRecord-shaped: when and where);
        // a placement's owner reads its showings (id: the recordId), newest first.
        List<Map<String, Object>> showings = new java.util.concurrent.CopyOnWriteArrayList<>();
        BackendServer.Op show = s.op("MediaRecordShowGet");
        s.on("MediaRecordShowGet", p -> {
            String shown = show.handle(p);
            for (Object o : shown.contains("failback") ? List.of() : BackendServer.GSON.fromJson(shown, List.class)) {
                Map<?, ?> r = (Map<?, ?>) o;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("detailId", UUID.randomUUID().toString());
                d.put("recordId", r.get("recordId"));
                d.put("recordUser", r.get("recordUser"));
                d.put("detailTime", new java.util.Date());
                d.put("detailAddress", r.get("addressName"));
                d.put("mediaCode", r.get("addressCode"));
                showings.add(d);
            }
            return shown;
        });
        s.on("MediaRecordDetailGetMe", p -> Grounds.page(p, showings, d -> String.valueOf(d.get("recordId")).equals(p.get("id"))
                && String.valueOf(d.get("recordUser")).equals(p.get("username"))));

        // A questionnaire's options (QuestionnaireGroundAnswer-shaped), as Grounds' QuestionCreat keeps them.
        s.on("GroundAnswerGetWithQuestionId", p -> {
            Map<String, Object> q = Wallet.activities(s).get(p.getOrDefault("id", ""));
            List<?> options = q == null ? List.of() : (List<?>) q.getOrDefault("answers", List.of());
            return options.isEmpty() ? "暂无选项##failback" : BackendServer.GSON.toJson(options);
        });
    }

    private static String applyShopInfo(Map<String, Map<String, Object>> groundShops, Map<String, String> p, boolean all) {
        Map<String, Object> given = Grounds.bean(p.get("postclass"));
        Map<String, Object> shop = groundShops.get(String.valueOf(given.get("groundshopId")));
        if (shop == null || !shop.get("shopOwner").equals(p.get("username"))) {
            return "店铺不存在##failback";
        }
        synchronized (groundShops) {
            for (Map<String, Object> it : groundShops.values()) {
                if (it == shop || all && it.get("shopOwner").equals(p.get("username"))) {
                    for (String k : List.of("shopIsopen", "deliveryIsopen", "deliveryCost", "startDeliveryPrice")) it.put(k, Grounds.state(given.get(k)));
                }
            }
        }
        return "success";
    }

    /** The room's seats, by number. */
    private static List<Map<String, Object>> seatsOf(Map<String, Map<String, Object>> seats, String shopId) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (seats) {
            for (Map<String, Object> seat : seats.values()) {
                if (String.valueOf(shopId).equals(seat.get("shopId"))) found.add(seat);
            }
        }
        found.sort((a, b) -> Integer.compare(Grounds.state(a.get("goodsIndex")), Grounds.state(b.get("goodsIndex"))));
        return found;
    }

    /** The room's cards, in the room's order. */
    private static List<Map<String, Object>> cardsOf(Map<String, Map<String, Object>> cards, String shopId) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (cards) {
            for (Map<String, Object> card : cards.values()) {
                if (String.valueOf(shopId).equals(card.get("shopId"))) found.add(card);
            }
        }
        found.sort((a, b) -> Integer.compare(Grounds.state(a.get("vipSort")), Grounds.state(b.get("vipSort"))));
        return found;
    }

    /** The day's income record of the owner, made empty when the day is first met. */
    private static Map<String, Object> day(Map<String, Map<String, Object>> days, String owner, String day) {
        return days.computeIfAbsent(day, k -> {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("incomeId", owner + "-" + k);
            n.put("shopOwner", owner);
            n.put("incomeDate", k + " 00:00:00");
            for (String count : List.of("salesNum", "ensureIncomeNum", "shopReportNum", "shopShowNum", "goodShowNum", "enterShopNum")) n.put(count, 0);
            for (String amount : List.of("salesAmount", "ensureIncomeAmount", "applyDrawbackAmount", "fullDecAmount", "noThresholdAmount")) n.put(amount, 0.0);
            return n;
        });
    }

    /** The terminal the request names (code), when the user owns it. */
    private static Map<String, Object> terminal(List<Map<String, Object>> terminals, Map<String, String> p) {
        synchronized (terminals) {
            for (Map<String, Object> t : terminals) {
                if (String.valueOf(t.get("mediaCode")).equals(p.get("code")) && String.valueOf(p.get("username")).equals(t.get("shopOwner"))) return t;
            }
        }
        return null;
    }

    /** The order the request names (id), when the user's shop sold it. */
    private static Map<String, Object> sold(List<Map<String, Object>> orders, Map<String, String> p) {
        for (Map<String, Object> o : orders) {
            if (String.valueOf(o.get("orderId")).equals(p.get("id")) && String.valueOf(p.get("username")).equals(o.get("goodsOwner"))) return o;
        }
        return null;
    }

    private static String deliveryStep(List<Map<String, Object>> orders, Map<String, String> p, int from, int to, String refused) {
        Map<String, Object> o = sold(orders, p);
        if (o == null || Grounds.state(o.get("orderState")) != from) {
            return refused;
        }
        o.put("orderState", to);
        return "success";
    }

    /** The goods the request names (goodsid), when the user owns it. */
    private static Map<String, Object> mine(List<Map<String, Object>> goods, Map<String, String> p) {
        for (Map<String, Object> g : goods) {
            if (g.get("goodsId").equals(p.get("goodsid")) && String.valueOf(p.get("username")).equals(g.get("goodsOwner"))) return g;
        }
        return null;
    }

    private static String goodsState(List<Map<String, Object>> goods, Map<String, String> p, String from, String to, String refused) {
        Map<String, Object> g = mine(goods, p);
        if (g == null || !from.equals(g.get("goodsState"))) {
            return refused;
        }
        g.put("goodsState", to);
        return "success";
    }

    /** Keeps uploaded files (paths joined by "#") as served files; their URLs joined by "#". */
    private static String saved(BackendServer s, String paths) throws java.io.IOException {
        List<String> urls = new ArrayList<>();
        for (String path : paths.isEmpty() ? new String[0] : paths.split("#")) {
            String name = UUID.randomUUID() + ".jpg";
            s.files.put(name, Files.readAllBytes(Paths.get(path)));
            urls.add(s.url() + "files/" + name);
        }
        return String.join("#", urls);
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
