// Stand-in backend: the operations of the app's mall screens (part of the backend stand-in, see BackendServer):
// goods lists and comments, the server's cart, checkout (with the buyer's shop coupons), goods orders (WeChat payment stays unpaid), addresses, group buys and rights.
package com.nk.stubs;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Mall {
    private static final Map<BackendServer, List<Map<String, Object>>> RIGHTS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final java.lang.reflect.Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
    private static final java.lang.reflect.Type MAPS = new TypeToken<List<Map<String, Object>>>() {}.getType();

    /** The platform's rights (BaiChuangHuiRightsInfo-shaped maps: rightsid, rightsname, rightsdetail, rightsnum, rightsisvalid, ...), as its operator puts them up. */
    public static List<Map<String, Object>> rights(BackendServer s) {
        return RIGHTS.get(s);
    }

    static void register(BackendServer s) {
        Store st = s.store;
        Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
        Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
        List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();

        // Goods: by first category or a part of the name
        s.on("GoodsPullWithSuperName", p -> {
            String title = p.getOrDefault("title", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : st.goods) {
                if (onSale(g) && (title.isEmpty() || title.equals(g.get("goodsFirstcategory")) || String.valueOf(g.get("goodsName")).contains(title))) {
                    list.add(g);
                }
            }
            return page(list, num(p.get("page")), num(p.get("pageSize")), "暂无商品");
        });
        s.on("ShopGoodsGetWithDate", p -> {
            long since = Long.parseLong(p.getOrDefault("time", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : st.goods) {
                Object created = g.get("goodsCreattime");
                if (p.get("shopId").equals(g.get("shopId")) && (created == null || BackendServer.GSON.fromJson(BackendServer.GSON.toJson(created), Date.class).getTime() >= since)) {
                    list.add(g);
                }
            }
            return BackendServer.GSON.toJson(list);
        });
        s.on("get_comment", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (p.get("goodsid").equals(c.get("commentGoodsid"))) {
                    Map<String, Object> view = new HashMap<>(c);
                    view.put("commentIsliked", ((List<?>) c.get("likers")).contains(p.get("username")) ? 1 : 0);
                    view.remove("likers");
                    list.add(view);
                }
            }
            return page(list, num(p.get("curPage")), num(p.get("pageSize")), "暂无评价");
        });
        s.on("put_commentlike", p -> {
            for (Map<String, Object> c : comments) {
                if (c.get("commentId").equals(p.get("commentid"))) {
                    @SuppressWarnings("unchecked")
                    List<String> likers = (List<String>) c.get("likers");
                    if (likers.contains(p.get("username"))) {
                        return "已点赞##failback";
                    }
                    likers.add(p.get("username"));
                    c.put("commentLikenum", likers.size());
                    return "success";
                }
            }
            return "评论不存在##failback";
        });
        s.on("put_comment", p -> {
            Map<String, Object> order = order(st, p.get("orderid"));
            if (order == null || num(String.valueOf(order.get("orderState"))) != 4) {
                return "订单不可评价##failback";
            }
            for (Map<String, Object> item : items(order)) {
                Map<String, Object> c = BackendServer.GSON.fromJson(p.get("postclass"), MAP);
                c.put("commentId", UUID.randomUUID().toString());
                c.put("commentGoodsid", item.get("goodsId"));
                c.put("orderId", order.get("orderId"));
                c.put("commentUseraccount", p.get("username"));
                c.put("commentData", BackendServer.GSON.toJson(new Date()).replace("\"", ""));
                c.put("commentLikenum", 0);
                c.put("likers", new CopyOnWriteArrayList<String>());
                comments.add(c);
                Map<String, Object> g = goods(st, (String) item.get("goodsId"));
                if (g != null) {
                    g.put("goodsEvalnum", num(String.valueOf(g.getOrDefault("goodsEvalnum", 0))) + 1);
                }
            }
            order.put("orderState", 5);
            return "success";
        });

        // Rights: the platform's list; each user claims one of each while its count lasts
        List<Map<String, Object>> rights = new CopyOnWriteArrayList<>();
        RIGHTS.put(s, rights);
        Map<String, List<Object>> claimed = new ConcurrentHashMap<>();
        s.on("get_goodsrightsall", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : rights) {
                if (num(String.valueOf(r.get("rightsisvalid"))) == 1) {
                    list.add(r);
                }
            }
            return list.isEmpty() ? "暂无权益##failback" : BackendServer.GSON.toJson(list);
        });
        s.on("AllRightsGetMe", p -> {
            List<Object> mine = claimed.getOrDefault(p.get("username"), List.of());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : rights) {
                if (num(String.valueOf(r.get("rightsisvalid"))) == 1 && !mine.contains(r.get("rightsid"))) {
                    list.add(r);
                }
            }
            return list.isEmpty() ? "暂无权益##failback" : BackendServer.GSON.toJson(list);
        });
        s.on("RightsGetMe", p -> {
            for (Map<String, Object> r : rights) {
                if (r.get("rightsid").equals(p.get("id")) && num(String.valueOf(r.get("rightsisvalid"))) == 1) {
                    List<Object> mine = claimed.computeIfAbsent(p.get("username"), k -> new CopyOnWriteArrayList<>());
                    if (mine.contains(r.get("rightsid"))) {
                        return "已领取##failback";
                    }
                    if (num(String.valueOf(r.get("rightsnum"))) <= 0) {
                        return "权益已领完##failback";
                    }
                    r.put("rightsnum", num(String.valueOf(r.get("rightsnum"))) - 1);
                    mine.add(r.get("rightsid"));
                    return "success";
                }
            }
            return "权益不存在##failback";
        });

        // The server's cart: goods ids and counts per user
        s.on("ShopCartUpdate", p -> {
            Map<String, Integer> cart = carts.computeIfAbsent(p.get("username"), k -> new ConcurrentHashMap<>());
            int count = cart.getOrDefault(p.get("id"), 0) + ("add".equals(p.get("type")) ? 1 : -1);
            if (count <= 0) {
                cart.remove(p.get("id"));
            } else {
                cart.put(p.get("id"), count);
            }
            return "success";
        });
        s.on("GoodsShopCartGet", p -> {
            Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
            for (String id : carts.getOrDefault(p.get("username"), Map.of()).keySet()) {
                Map<String, Object> g = goods(st, id);
                if (g == null) {
                    continue;
                }
                // The shop's basic info as its owner gave it, where the shop is known.
                String known = s.op("GroundShopBasicInfo").handle(Map.of("shopid", String.valueOf(g.get("shopId"))));
                Map<String, Object> shop = shops.computeIfAbsent(String.valueOf(g.get("shopId")), k -> {
                    Map<String, Object> basic = known.contains("failback") ? new HashMap<>() : BackendServer.GSON.fromJson(known, MAP);
                    basic.put("shopId", k);
                    basic.put("shopOwner", g.get("goodsOwner"));
                    Map<String, Object> group = new HashMap<>();
                    group.put("gsbb", basic);
                    group.put("gsbList", List.of(Map.of("shopId", k, "deliveryIsopen", 0, "startDeliveryPrice", 0, "deliveryCost", 0)));
                    group.put("goods", new ArrayList<>());
                    return group;
                });
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) shop.get("goods");
                list.add(g);
            }
            return shops.isEmpty() ? "fail" : BackendServer.GSON.toJson(shops.values());
        });
        s.on("IsCanGoAccount", p -> {
            List<Map<String, Object>> orders = BackendServer.GSON.fromJson(p.get("postclass"), MAPS);
            String gone = "";
            List<Map<String, Object>> short_ = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                for (Map<String, Object> item : items(o)) {
                    Map<String, Object> g = goods(st, (String) item.get("goodsId"));
                    if (g == null || !onSale(g)) {
                        gone += (gone.isEmpty() ? "" : "#") + item.get("goodsId");
                    } else if (num(String.valueOf(g.get("goodsNownum"))) < num(String.valueOf(item.get("goodsCount")))) {
                        short_.add(g);
                    }
                }
            }
            if (!gone.isEmpty()) {
                return BackendServer.GSON.toJson(Map.of("type", "goodsoutofdate", "goods", gone));
            }
            if (!short_.isEmpty()) {
                return BackendServer.GSON.toJson(Map.of("type", "goodsoutofstock", "goods", BackendServer.GSON.toJson(short_)));
            }
            return BackendServer.GSON.toJson(Map.of("type", "success"));
        });

        // Placing goods orders (other payments go on to the wallet's handler). WeChat payment is billing: the
        // order waits unpaid for a payment that never comes here.
        BackendServer.Op walletPay = s.op("v1/weixin/apppay.json");
        s.on("v1/weixin/apppay.json", p -> {
            String payType = p.getOrDefault("paytype", "");
            if (!payType.equals("goods") && !payType.equals("unpay")) {
                return walletPay == null ? "不支持的支付类型##failback" : walletPay.handle(p);
            }
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "用户不存在##failback";
            }
            double usePoint = Double.parseDouble(p.getOrDefault("usePoint", "0"));
            double balance = ((Number) user.getOrDefault("currentpoint", 0.0)).doubleValue();
            int totalFee = num(p.get("totalFee"));
            if (usePoint > balance) {
                return BackendServer.GSON.toJson(Map.of("type", "余额不足"));
            }
            String orderId = "";
            for (Map<String, Object> o : BackendServer.GSON.<List<Map<String, Object>>>fromJson(p.get("postclass"), MAPS)) {
                orderId = UUID.randomUUID().toString();
                o.put("orderId", orderId);
                o.put("userAccount", user.get("username"));
                o.put("orderCode", String.format("%06d", new Random().nextInt(1000000)));
                o.put("orderdate", BackendServer.GSON.toJson(new Date()).replace("\"", ""));
                o.put("orderState", payType.equals("goods") && totalFee > 0 ? 0 : 6);
                o.put("usePoint", usePoint);
                for (Map<String, Object> item : items(o)) {
                    item.put("orderId", orderId);
                    item.put("itemId", UUID.randomUUID().toString());
                    Map<String, Object> g = goods(st, (String) item.get("goodsId"));
                    int count = num(String.valueOf(item.get("goodsCount")));
                    g.put("goodsNownum", num(String.valueOf(g.get("goodsNownum"))) - count);
                    g.put("goodsSalenum", num(String.valueOf(g.getOrDefault("goodsSalenum", 0))) + count);
                }
                st.orders.add(0, o);
            }
            user.put("currentpoint", balance - usePoint);
            if (payType.equals("unpay")) {
                return BackendServer.GSON.toJson(Map.of("type", "unpay", "orderid", orderId));
            }
            if (totalFee == 0) {
                return BackendServer.GSON.toJson(Map.of("type", "pointsuccess", "orderid", orderId));
            }
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("type", "wxpay");
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "stand-in");
            req.put("prepayid", orderId);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("extdata", orderId);
            req.put("sign", "unsigned");
            return BackendServer.GSON.toJson(req);
        });

        // What the user holds of the shops' activities (Wallet), one GroundActivityDetail-shaped map per activity taken or
        // bought: a shop owner's name gives the coupons bought there; shop "" the coupons (types 0-2) taken or bought in every
        // shop, "5" the questionnaires taken part in, both newest first.
        s.on("GroundActivityDetailGetMe", p -> {
            String shop = p.getOrDefault("shop", "");
            boolean anyShop = shop.isEmpty() || "5".equals(shop);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> act : Wallet.activities(s).values()) {
                int type = Grounds.state(act.get("type"));
                if (anyShop ? ("5".equals(shop) ? type != 5 : type < 0 || type > 2) : !shop.equals(act.get("creatUser"))) continue;
                List<Object> takers = new ArrayList<>(anyShop ? (List<?>) act.getOrDefault("receivers", List.of()) : List.of());
                takers.addAll((List<?>) act.getOrDefault("buyers", List.of()));
                for (int i = 0; i < takers.size(); i++) {
                    if (p.get("username").equals(takers.get(i))) {
                        Map<String, Object> d = new HashMap<>(act);
                        d.keySet().removeAll(List.of("receivers", "buyers", "answers"));
                        d.put("detailId", act.get("activityId") + "-" + i);
                        d.put("username", takers.get(i));
                        list.add(d);
                    }
                }
            }
            if (!anyShop) {
                return page(list, num(p.get("curPage")), num(p.get("pageSize")), "暂无优惠券");
            }
            Map<String, String> q = new HashMap<>(p);
            q.put("page", p.getOrDefault("curPage", "0"));
            return Grounds.page(q, list, d -> true);
        });

        // My orders
        s.on("get_goodsorder", p -> {
            String state = p.getOrDefault("type", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : st.orders) {
                if (p.get("username").equals(o.get("userAccount")) && (state.isEmpty() || state.equals(String.valueOf(num(String.valueOf(o.get("orderState"))))))) {
                    list.add(o);
                }
            }
            return page(list, num(p.get("curPage")), num(p.get("pageSize")), "暂无订单");
        });
        s.on("orderCancle", p -> {
            Map<String, Object> o = order(st, p.get("id"));
            if (o == null || !List.of(0, 6).contains(num(String.valueOf(o.get("orderState"))))) {
                return "订单已接单，无法取消##failback";
            }
            o.put("orderState", 3);
            Map<String, Object> user = st.users.get(o.get("userAccount"));
            double usePoint = ((Number) o.getOrDefault("usePoint", 0.0)).doubleValue();
            user.put("currentpoint", ((Number) user.getOrDefault("currentpoint", 0.0)).doubleValue() + usePoint);
            for (Map<String, Object> item : items(o)) {
                Map<String, Object> g = goods(st, (String) item.get("goodsId"));
                if (g != null) {
                    g.put("goodsNownum", num(String.valueOf(g.get("goodsNownum"))) + num(String.valueOf(item.get("goodsCount"))));
                }
            }
            return "success";
        });
        s.on("DelOrder", p -> {
            Map<String, Object> o = order(st, p.get("orderid"));
            if (o == null || !p.get("username").equals(o.get("userAccount"))) {
                return "订单不存在##failback";
            }
            st.orders.remove(o);
            return "success";
        });
        s.on("put_recgoods", p -> {
            Map<String, Object> o = order(st, p.get("orderid"));
            if (o == null || !List.of(2, 8).contains(num(String.valueOf(o.get("orderState"))))) {
                return "订单尚未配送##failback";
            }
            o.put("orderState", 4);
            o.put("orderRecDate", BackendServer.GSON.toJson(new Date()).replace("\"", ""));
            return "success";
        });
        s.on("applyRefund", p -> {
            Map<String, Object> o = order(st, p.get("id"));
            if (o == null) {
                return "订单不存在##failback";
            }
            for (Map<String, Object> item : items(o)) {
                if (p.getOrDefault("reason", "").isEmpty() || p.get("reason").equals(item.get("goodsId"))) {
                    item.put("goodsState", 1);
                    item.put("refundReason", p.get("type"));
                }
            }
            o.put("orderState", 9);
            return "success";
        });
        s.on("ManageItemRefund", p -> {
            for (Map<String, Object> o : st.orders) {
                for (Map<String, Object> item : items(o)) {
                    if (p.get("id").equals(item.get("itemId"))) {
                        item.put("goodsState", "agree".equals(p.get("type")) ? 2 : 3);
                        return "success";
                    }
                }
            }
            return "退款项不存在##failback";
        });

        // Group buys (GroupBuyMain-shaped maps), kept in the list the app data carries (Home.groupBuys)
        List<Map<String, Object>> groupBuys = Home.groupBuys(s);
        s.on("GroupBuyTaskCreat", p -> {
            Map<String, Object> g = BackendServer.GSON.fromJson(p.get("postclass"), MAP);
            String id = UUID.randomUUID().toString();
            List<String> urls = new ArrayList<>();
            for (String f : p.getOrDefault("picFiles", "").split("#")) {
                if (!f.isEmpty()) {
                    String name = id + "-" + urls.size() + ".jpg";
                    s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Path.of(f)));
                    urls.add(s.url() + "files/" + name);
                }
            }
            g.put("buyId", id);
            g.put("buyCreatUser", p.get("username"));
            g.put("buyImage", String.join("#", urls));
            g.put("buyInValidNums", 0);
            g.put("buyState", "y");
            groupBuys.add(0, g);
            return "success";
        });
        s.on("latestValidGroupBuyTaskGet", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (groupBuys) {
                for (Map<String, Object> g : groupBuys) {
                    if ("y".equals(g.get("buyState")) && BackendServer.GSON.fromJson("\"" + g.get("buyEndTime") + "\"", Date.class).after(new Date())) {
                        list.add(g);
                    }
                }
            }
            return page(list, num(p.get("page")), 20, "暂无拼团信息");
        });
        s.on("groupBuyTaskGetMe", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (groupBuys) {
                for (Map<String, Object> g : groupBuys) {
                    if (p.get("username").equals(g.get("buyCreatUser")) && "y".equals(g.get("buyState"))) {
                        list.add(g);
                    }
                }
            }
            return page(list, num(p.get("page")), 20, "暂无拼团信息");
        });
        s.on("groupBuyTaskInvalidRemind", p -> {
            Map<String, Object> g = groupBuy(groupBuys, p.get("id"));
            if (g == null || !"y".equals(g.get("buyState"))) {
                return "拼团信息已下架##failback";
            }
            g.put("buyInValidNums", num(String.valueOf(g.get("buyInValidNums"))) + 1);
            return "success";
        });
        s.on("groupBuyTaskInvalidNumClear", p -> {
            Map<String, Object> g = groupBuy(groupBuys, p.get("id"));
            if (g == null || !p.get("username").equals(g.get("buyCreatUser"))) {
                return "拼团信息不存在##failback";
            }
            g.put("buyInValidNums", 0);
            return "success";
        });
        s.on("groupBuyTaskStop", p -> {
            Map<String, Object> g = groupBuy(groupBuys, p.get("id"));
            if (g == null || !p.get("username").equals(g.get("buyCreatUser"))) {
                return "拼团信息不存在##failback";
            }
            g.put("buyState", "n");
            return "success";
        });

        // Addresses
        s.on("get_myaddress", p -> {
            List<Map<String, Object>> list = addresses.getOrDefault(p.get("username"), List.of());
            return list.isEmpty() ? "暂无收货地址##failback" : BackendServer.GSON.toJson(list);
        });
        s.on("push_myaddress", p -> {
            Map<String, Object> a = BackendServer.GSON.fromJson(p.get("postclass"), MAP);
            a.put("addressId", UUID.randomUUID().toString());
            a.put("userAccount", p.get("username"));
            List<Map<String, Object>> list = addresses.computeIfAbsent(p.get("username"), k -> new CopyOnWriteArrayList<>());
            keepOneDefault(list, a);
            list.add(a);
            return "success";
        });
        s.on("up_myaddress", p -> {
            Map<String, Object> a = BackendServer.GSON.fromJson(p.get("postclass"), MAP);
            List<Map<String, Object>> list = addresses.getOrDefault(p.get("username"), new ArrayList<>());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("addressId").equals(a.get("addressId"))) {
                    keepOneDefault(list, a);
                    list.set(i, a);
                    return "success";
                }
            }
            return "地址不存在##failback";
        });
        s.on("del_myaddress", p -> {
            List<Map<String, Object>> list = addresses.getOrDefault(p.get("username"), new ArrayList<>());
            return list.removeIf(a -> a.get("addressId").equals(p.get("addressid"))) ? "success" : "地址不存在##failback";
        });
        s.on("AddressItemGet", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String parent = "province".equals(p.get("type")) ? "0" : p.getOrDefault("code", "");
            for (String[] r : REGIONS) {
                if (r[0].equals(parent)) {
                    list.add(Map.of("id", list.size() + 1, "code", r[1], "name", r[2]));
                }
            }
            return list.isEmpty() ? "暂无数据##failback" : BackendServer.GSON.toJson(list);
        });
    }

    /** Regions for the address picker: parent code, code, name (province, city, area, street). */
    private static final String[][] REGIONS = {
            {"0", "11", "北京市"}, {"0", "31", "上海市"},
            {"11", "1101", "北京市"}, {"31", "3101", "上海市"},
            {"1101", "110101", "东城区"}, {"1101", "110108", "海淀区"}, {"3101", "310104", "徐汇区"},
            {"110101", "110101001", "东华门街道"}, {"110108", "110108001", "中关村街道"}, {"310104", "310104001", "湖南路街道"},
    };

    private static void keepOneDefault(List<Map<String, Object>> list, Map<String, Object> a) {
        if (num(String.valueOf(a.get("userIsDefault"))) == 1) {
            for (Map<String, Object> other : list) {
                other.put("userIsDefault", 0);
            }
        }
    }

    private static boolean onSale(Map<String, Object> g) {
        return !"o".equals(g.get("goodsState")) && !"n".equals(g.get("goodsState"));
    }

    private static Map<String, Object> goods(Store st, String id) {
        for (Map<String, Object> g : st.goods) {
            if (g.get("goodsId").equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static Map<String, Object> groupBuy(List<Map<String, Object>> groupBuys, String id) {
        synchronized (groupBuys) {
            for (Map<String, Object> g : groupBuys) {
                if (g.get("buyId").equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> order(Store st, String id) {
        for (Map<String, Object> o : st.orders) {
            if (o.get("orderId").equals(id)) {
                return o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.getOrDefault("itemlist", List.of());
    }

    private static String page(List<Map<String, Object>> list, int page, int size, String empty) {
        int from = page * (size == 0 ? 20 : size);
        if (from >= list.size()) {
            return "##failback" + empty;
        }
        return BackendServer.GSON.toJson(list.subList(from, Math.min(list.size(), from + (size == 0 ? 20 : size))));
    }

    private static int num(String s) {
        return s == null || s.isEmpty() || s.equals("null") ? 0 : (int) Double.parseDouble(s);
    }
}
