// Stand-in backend: the operations of the app's wallet screens (part of the backend stand-in, see BackendServer).
// Balances are the user map's fields (rechargepoint, currentpoint, goldNums); WeChat and Alipay orders stay
// unpaid until a paid notice (payNotify, the payment service's call to the backend) names them.
package com.nk.stubs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Wallet {
    static final String CASH = "可提现账户", RECHARGE = "充值账户";
    private static final Map<BackendServer, Map<String, Map<String, Object>>> ACTIVITIES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Shop activities on sale by id (GroundActivity-shaped maps: activityId, price, num, ...), as their shops put them up. */
    public static Map<String, Map<String, Object>> activities(BackendServer s) {
        return ACTIVITIES.get(s);
    }

    private static final Map<BackendServer, Map<String, List<Map<String, Object>>>> WITHDRAWALS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Each user's withdrawals (WithdrawalBean-shaped maps), newest first; the operator's review sets their state and failure reason. */
    public static Map<String, List<Map<String, Object>>> withdrawals(BackendServer s) {
        return WITHDRAWALS.get(s);
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // The price lists (RechargePriceBean- and CashOutPriceBean-shaped).
        List<Map<String, Object>> prices = new ArrayList<>();
        double[][] table = {{10, 10, 0}, {50, 49, 1}, {100, 97, 2}, {200, 192, 5}};
        for (double[] row : table) {
            prices.add(Map.of("rechargeAmount", row[0], "rechargeAmountAct", row[1], "giftType", "置顶", "giftNum", (int) row[2]));
        }
        List<Map<String, Object>> cashOutPrices = new ArrayList<>();
        for (double amount : new double[]{0.3, 1, 5, 10, 20, 50}) {
            cashOutPrices.add(Map.of("cashOutAmount", amount));
        }
        // Payment orders by id (the prepay id / trade number): user, paytype, totalFee, getFee, paid.
        Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
        // Each user's records, newest first: recharge orders (RechargeBean, state n until paid, then y), withdrawals (WithdrawalBean),
        // cash details (CashDetailBean), gold coins (GoldCoinBean), deposit changes (DepositDetailBean).
        Map<String, List<Map<String, Object>>> recharges = new ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
        WITHDRAWALS.put(s, withdrawals);
        Map<String, List<Map<String, Object>>> details = new ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> gold = new ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> depositRecords = new ConcurrentHashMap<>();
        // Deposits (DepositBean-shaped) by user; grounds' development funds, fund changes (GroundFundDetail)
        // and daily incomes (GroundDailyIncome) by ground id.
        Map<String, Map<String, Object>> deposits = new ConcurrentHashMap<>();
        Map<String, Double> funds = new ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> fundRecords = new ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> incomes = new ConcurrentHashMap<>();

        Map<String, Map<String, Object>> activities = new ConcurrentHashMap<>();
        ACTIVITIES.put(s, activities);
        // Buying a shop activity (a membership) from the recharge balance: one of its num is taken,
        // the buyer is kept in its "buyers".
        s.on("GroundActivityBuy", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            Map<String, Object> act = activities.get(p.getOrDefault("id", ""));
            if (user == null || act == null) {
                return "活动不存在##failback";
            }
            double price = num(act, "price");
            synchronized (act) {
                if (num(act, "num") < 1) {
                    return "已售罄##failback";
                }
                synchronized (user) {
                    if (price > num(user, "rechargepoint")) {
                        return "充值金额不足##failback";
                    }
                    move(details, user, "rechargepoint", RECHARGE, -price, "购买" + act.getOrDefault("activityName", "商铺活动"));
                }
                act.put("num", (int) num(act, "num") - 1);
                ((List<Object>) act.computeIfAbsent("buyers", k -> new ArrayList<>())).add(user.get("username"));
            }
            return "success";
        });
        s.on("rechargePriceBeanGet", p -> BackendServer.GSON.toJson(prices));
        s.on("cashOutPriceBeanGet", p -> BackendServer.GSON.toJson(cashOutPrices));
        s.on("get_currentpoint", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            return user == null ? "用户不存在##failback" : String.valueOf(num(user, "currentpoint"));
        });

        // A WeChat or Alipay order: stored unpaid; the answer is what the app hands to the payment SDK.
        BackendServer.Op pay = p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("userId", ""));
            int totalFee = Integer.parseInt(p.getOrDefault("totalFee", "0"));
            if (user == null || totalFee <= 0) {
                return "下单失败##failback";
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> order = new HashMap<>();
            order.put("user", user.get("username"));
            order.put("paytype", p.get("paytype"));
            order.put("totalFee", totalFee);
            order.put("getFee", Integer.parseInt(p.getOrDefault("getFee", "0")));
            order.put("paid", false);
            orders.put(id, order);
            if ("recharge".equals(p.get("paytype"))) {
                Map<String, Object> r = new HashMap<>();
                r.put("rechargeId", id);
                r.put("rechargeUser", user.get("username"));
                r.put("rechargeDate", new Date());
                r.put("rechargeState", "n");
                r.put("rechargeAmount", (int) order.get("getFee") / 100.0);
                add(recharges, (String) user.get("username"), r);
            }
            if ("zfbpay".equals(p.get("interface"))) {
                // The sign is the hex of a Java hashCode and no real parameters are set, so
                // Alipay's SDK, which checks an RSA signature over the order string, would not
                // accept this order.
                return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + id + "&total_amount=" + totalFee / 100.0 + "&sign=" + Integer.toHexString(id.hashCode());
            }
            Map<String, Object> req = new HashMap<>();
            req.put("appid", "stand-in");
            req.put("partnerid", "stand-in");
            req.put("prepayid", id);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("extdata", p.get("paytype"));
            // The sign is a hex hashCode of the id and nonce, not the signature over the sorted
            // request fields that WeChat Pay checks, so the real SDK would reject this request.
            req.put("sign", Integer.toHexString((id + req.get("noncestr")).hashCode()));
            return BackendServer.GSON.toJson(req);
        };
        s.on("v1/weixin/apppay.json", pay);
        s.on("zfbpay", pay);
        // The payment service's paid notice for an order (id): credits what the order bought, once.
        s.on("payNotify", p -> {
            Map<String, Object> order = orders.get(p.getOrDefault("id", ""));
            if (order == null) {
                return "fail";
            }
            synchronized (order) {
                if ((boolean) order.get("paid")) {
                    return "success";
                }
                order.put("paid", true);
            }
            String username = (String) order.get("user");
            Map<String, Object> user = st.users.get(username);
            if ("recharge".equals(order.get("paytype"))) {
                double amount = (int) order.get("getFee") / 100.0;
                for (Map<String, Object> r : recharges.get(username)) {
                    if (p.get("id").equals(r.get("rechargeId"))) {
                        r.put("rechargeState", "y");
                    }
                }
                move(details, user, "rechargepoint", RECHARGE, amount, "充值");
            } else if ("deposit".equals(order.get("paytype"))) {
                double amount = (int) order.get("totalFee") / 100.0;
                Map<String, Object> d = deposit(deposits, username);
                d.put("deposit", (double) d.get("deposit") + amount);
                depositRecord(depositRecords, username, amount, (double) d.get("deposit"), 1);
            }
            return "success";
        });
        // A paid order as the pay result screen shows it (id: the order), by type.
        s.on("WxPayDetailGet", p -> {
            String username = p.getOrDefault("username", "");
            Map<String, Object> order = orders.get(p.getOrDefault("id", ""));
            if (order == null || !username.equals(order.get("user")) || !(boolean) order.get("paid")) {
                return "订单未支付##failback";
            }
            if ("recharge".equals(p.get("type"))) {
                for (Map<String, Object> r : recharges.getOrDefault(username, List.of())) {
                    if (p.get("id").equals(r.get("rechargeId"))) {
                        return BackendServer.GSON.toJson(r);
                    }
                }
            } else if ("deposit".equals(p.get("type"))) {
                return BackendServer.GSON.toJson(Map.of("depositId", p.get("id"), "userAccount", username,
                        "deposit", (int) order.get("totalFee") / 100.0));
            }
            return "订单不存在##failback";
        });

        s.on("recharge_record", p -> list(recharges, p.getOrDefault("username", "")));
        s.on("cashout_record", p -> list(withdrawals, p.getOrDefault("username", "")));
        s.on("DepositRecordGet", p -> list(depositRecords, p.getOrDefault("username", "")));
        s.on("CashdetailSepGet", p -> {
            String username = p.getOrDefault("username", "");
            if ("金币账户".equals(p.get("type"))) {
                return list(gold, username);
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> d : details.getOrDefault(username, List.of())) {
                if (d.get("cashaccounttype").equals(p.get("type"))) {
                    mine.add(d);
                }
            }
            return mine.isEmpty() ? "暂无记录##failback" : BackendServer.GSON.toJson(mine);
        });

        s.on("/transfer/iscan_cashout", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "用户不存在##failback";
            }
            Object until = user.get("unsealtime");
            return until instanceof Date && ((Date) until).after(new Date()) ? "账号已被限制提现##failback" : "success";
        });
        // Cash out (type cashout: point from the cash-out balance) or take the deposit back into it.
        s.on("/transfer/transferPay", p -> {
            String username = p.getOrDefault("username", "");
            Map<String, Object> user = st.users.get(username);
            if (user == null) {
                return "fail";
            }
            if ("deposit".equals(p.get("type"))) {
                Map<String, Object> d = deposit(deposits, username);
                double amount = (double) d.get("deposit");
                if (amount <= 0) {
                    return "fail";
                }
                d.put("deposit", 0.0);
                depositRecord(depositRecords, username, amount, 0, 2);
                move(details, user, "currentpoint", CASH, amount, "押金退还");
                return "success";
            }
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            synchronized (user) {
                if (point <= 0 || point > num(user, "currentpoint")) {
                    return "fail";
                }
                move(details, user, "currentpoint", CASH, -point, "提现");
            }
            Map<String, Object> w = new HashMap<>();
            w.put("withdrawalId", UUID.randomUUID().toString());
            w.put("withdrawalUser", username);
            w.put("transferor", p.get("openid"));
            w.put("withdrawalAmount", point);
            w.put("withdrawalState", "1");
            w.put("withdrawalDate", new Date());
            w.put("failureReason", "");
            add(withdrawals, username, w);
            return "success";
        });
        // Cash-out balance to recharge balance, and recharge balance to cash-out balance at 90%.
        s.on("ConvertPoint", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            if (user == null || point <= 0 || point > num(user, "currentpoint")) {
                return "可提金额不足##failback";
            }
            move(details, user, "currentpoint", CASH, -point, "兑换充值金额");
            move(details, user, "rechargepoint", RECHARGE, point, "可提金额兑换");
            return "success";
        });
        s.on("ConvertPointRechargeToCash", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            if (user == null || point <= 0 || point > num(user, "rechargepoint")) {
                return "充值金额不足##failback";
            }
            move(details, user, "rechargepoint", RECHARGE, -point, "兑换可提金额");
            move(details, user, "currentpoint", CASH, Math.round(point * 90) / 100.0, "充值金额兑换");
            return "success";
        });

        // Gold coins to cash-out balance, 10000:1, in whole hundreds of coins.
        s.on("goldCoinConvert", p -> {
            String username = p.getOrDefault("username", "");
            Map<String, Object> user = st.users.get(username);
            int coins = user == null ? 0 : (int) num(user, "goldNums");
            int used = coins / 100 * 100;
            if (used < 100) {
                return "金币余额不足，起兑金币100##failback";
            }
            user.put("goldNums", coins - used);
            Map<String, Object> g = new HashMap<>();
            g.put("id", UUID.randomUUID().toString());
            g.put("username", username);
            g.put("goldStr", "兑换可提金额");
            g.put("goldPoint", used);
            g.put("goldRemain", coins - used);
            g.put("inOutType", 2);
            g.put("dateCreat", new Date());
            add(gold, username, g);
            move(details, user, "currentpoint", CASH, used / 10000.0, "金币兑换");
            return "success";
        });

        s.on("GroundDepositMe", p -> BackendServer.GSON.toJson(deposit(deposits, p.getOrDefault("username", ""))));

        // A ground's day's income as the platform settles it into the ground's development fund.
        s.on("GroundDailyIncomeSettle", p -> {
            String id = p.getOrDefault("id", "");
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            Map<String, Object> income = new HashMap<>();
            income.put("incomeId", UUID.randomUUID().toString());
            income.put("groundId", id);
            income.put("incomeAmount", point);
            income.put("incomeDate", new Date());
            add(incomes, id, income);
            fund(funds, fundRecords, id, point, "日流水结算");
            return "success";
        });
        s.on("GroundFundPickUp", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            String id = p.getOrDefault("id", "");
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            synchronized (funds) {
                if (user == null || point <= 0 || point > funds.getOrDefault(id, 0.0)) {
                    return "基金余额不足##failback";
                }
                fund(funds, fundRecords, id, -point, "基金提取");
            }
            move(details, user, "currentpoint", CASH, point, "社区发展基金提取");
            return "success";
        });
        s.on("GroundDevFundRecordGet", p -> list(fundRecords, p.getOrDefault("id", "")));
        s.on("GroundDailyIncomeRecordGet", p -> list(incomes, p.getOrDefault("id", "")));
    }

    /** Adds amount (negative: takes it) to the user's balance field and records it in the cash details. */
    static void move(Map<String, List<Map<String, Object>>> details, Map<String, Object> user, String field,
                     String account, double amount, String what) {
        double now;
        synchronized (user) {
            now = Math.round((num(user, field) + amount) * 100) / 100.0;
            user.put(field, now);
        }
        Map<String, Object> d = new HashMap<>();
        d.put("cashid", UUID.randomUUID().toString());
        d.put("cashuser", user.get("username"));
        d.put("cashaccounttype", account);
        d.put("cashamount", Math.abs(amount));
        d.put("cashinouttype", amount < 0 ? 2 : 1);
        d.put("cashnowamount", now);
        d.put("cashtasktype", what);
        d.put("cashdate", new Date());
        add(details, (String) user.get("username"), d);
    }

    static void fund(Map<String, Double> funds, Map<String, List<Map<String, Object>>> records, String id, double amount, String what) {
        double now = funds.merge(id, amount, Double::sum);
        Map<String, Object> r = new HashMap<>();
        r.put("fundId", UUID.randomUUID().toString());
        r.put("groundId", id);
        r.put("fundAmount", Math.abs(amount));
        r.put("fundType", what);
        r.put("inOutType", amount < 0 ? 2 : 1);
        r.put("nowAmount", now);
        r.put("fundDate", new Date());
        add(records, id, r);
    }

    static Map<String, Object> deposit(Map<String, Map<String, Object>> deposits, String username) {
        return deposits.computeIfAbsent(username, u -> new HashMap<>(Map.of("depositId", UUID.randomUUID().toString(),
                "userAccount", u, "deposit", 0.0)));
    }

    static void depositRecord(Map<String, List<Map<String, Object>>> records, String username, double amount, double now, int type) {
        Map<String, Object> r = new HashMap<>();
        r.put("depositId", UUID.randomUUID().toString());
        r.put("username", username);
        r.put("depositamount", amount);
        r.put("depositnowamount", now);
        r.put("deposittype", type);
        r.put("depositdate", new Date());
        add(records, username, r);
    }

    static void add(Map<String, List<Map<String, Object>>> lists, String key, Map<String, Object> row) {
        lists.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, row);
    }

    static String list(Map<String, List<Map<String, Object>>> lists, String key) {
        List<Map<String, Object>> rows = lists.getOrDefault(key, List.of());
        return rows.isEmpty() ? "暂无记录##failback" : BackendServer.GSON.toJson(rows);
    }

    static double num(Map<String, Object> user, String key) {
        return ((Number) user.getOrDefault(key, 0.0)).doubleValue();
    }
}
