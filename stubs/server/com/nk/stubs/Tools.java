// Stand-in backend: the operations of the app's tools screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class Tools {
    static void register(BackendServer s) {
        Store st = s.store;
        // Top slots (AddedServiceBean-shaped) by id, made when a day's slots are first asked for.
        Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();
        // Bookings (AddedServiceDetailBean-shaped), newest last.
        List<Map<String, Object>> bookings = new ArrayList<>();

        // The charts' figures (UserStatisticBean-shaped maps), one per day and hour: the tasks posted then (taskCreatNum)
        // and the sign-ups to tasks then (taskSignNum), counted over every user's tasks and sign-ups (Tasks).
        s.on("userStatisticBeanGet", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请先登录##failback";
            }
            Map<String, Map<String, Object>> rows = new TreeMap<>();
            for (String name : st.users.keySet()) {
                count(rows, s.op("get_mytask").handle(Map.of("username", name)), "mainCreat", "taskCreatNum");
                count(rows, s.op("get_myanswer").handle(Map.of("username", name)), "answerGettime", "taskSignNum");
            }
            return BackendServer.GSON.toJson(rows.values());
        });
        // A day's one-hour top slots of a type, 8:00 to 22:00, two places each; none for a past day.
        s.on("AddedServiceGet", p -> {
            LocalDate day = LocalDate.of(Integer.parseInt(p.get("year")), Integer.parseInt(p.get("month")), Integer.parseInt(p.get("day")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (day.isBefore(LocalDate.now())) {
                return BackendServer.GSON.toJson(list);
            }
            for (int hour = 8; hour < 22; hour++) {
                String id = p.get("type") + "-" + day + "-" + hour;
                Map<String, Object> slot = services.computeIfAbsent(id, k -> new HashMap<>());
                if (slot.isEmpty()) {
                    slot.put("serviceId", id);
                    slot.put("serviceType", Integer.parseInt(p.get("type")));
                    slot.put("servicePriceType", 0);
                    slot.put("servicePrice", 1.0);
                    slot.put("serviceNum", 2);
                    slot.put("serviceDiscount", 1.0);
                    slot.put("serviceDate", Date.from(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant()));
                    slot.put("serviceUsedNum", 0);
                }
                list.add(slot);
            }
            return BackendServer.GSON.toJson(list);
        });
        s.on("AddedServiceBuy", p -> {
            Map<String, Object> slot = services.get(p.getOrDefault("serviceid", ""));
            if (slot == null) {
                return "该时段不存在##failback";
            }
            if (p.getOrDefault("resid", "").isEmpty()) {
                return "请选择资源##failback";
            }
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请先登录##failback";
            }
            // Paid from the recharge balance, as the booking sheet (SetTopDialog) shows it: the minutes on top (60, or
            // fewer within half an hour of the slot's start) at the slot's price and discount an hour, to the cent.
            int late = (int) ((System.currentTimeMillis() - ((Date) slot.get("serviceDate")).getTime()) / 1000);
            int minutes = late < -1800 || late >= 1800 ? 60 : 30 - late / 60;
            double fee = new BigDecimal(minutes * (double) slot.get("servicePrice") * (double) slot.get("serviceDiscount") / 60.0)
                    .setScale(2, RoundingMode.HALF_UP).doubleValue();
            synchronized (slot) {
                if ((int) slot.get("serviceUsedNum") >= (int) slot.get("serviceNum")) {
                    return "该时段已约满##failback";
                }
                synchronized (user) {
                    if (fee > Wallet.num(user, "rechargepoint")) {
                        return "充值余额不足##failback";
                    }
                    user.put("rechargepoint", Math.round((Wallet.num(user, "rechargepoint") - fee) * 100) / 100.0);
                }
                slot.put("serviceUsedNum", (int) slot.get("serviceUsedNum") + 1);
            }
            Date start = (Date) slot.get("serviceDate");
            Calendar end = Calendar.getInstance();
            end.setTime(start);
            end.add(Calendar.HOUR_OF_DAY, 1);
            Map<String, Object> booking = new HashMap<>();
            booking.put("detailId", String.valueOf(bookings.size() + 1));
            booking.put("serviceId", slot.get("serviceId"));
            booking.put("serviceType", slot.get("serviceType"));
            booking.put("userAccount", p.get("username"));
            booking.put("servicePrice", slot.get("servicePrice"));
            booking.put("serviceStartDate", start);
            booking.put("serviceEndDate", end.getTime());
            booking.put("resourceId", p.get("resid"));
            booking.put("creatTime", new Date());
            booking.put("isValid", 1);
            synchronized (bookings) {
                bookings.add(booking);
            }
            return "success";
        });
        // My bookings, newest first, a page at a time.
        s.on("AddedServiceMe", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (bookings) {
                for (Map<String, Object> b : bookings) {
                    if (b.get("userAccount").equals(p.get("username"))) {
                        mine.add(0, b);
                    }
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            int from = Math.min(mine.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
            return BackendServer.GSON.toJson(mine.subList(from, Math.min(mine.size(), from + size)));
        });
    }

    /** Adds one to the figure of the day and hour of each listed row's time ("yyyy-MM-dd HH:mm:ss"); a failback lists none. */
    private static void count(Map<String, Map<String, Object>> rows, String listed, String time, String figure) {
        if (listed.contains("failback")) {
            return;
        }
        for (Object o : BackendServer.GSON.fromJson(listed, List.class)) {
            String at = String.valueOf(((Map<?, ?>) o).get(time));
            Map<String, Object> row = rows.computeIfAbsent(at.substring(0, 13), k -> new HashMap<>(Map.of(
                    "dateString", at.substring(0, 10).replace("-", ""), "timePoint", Integer.parseInt(at.substring(11, 13)),
                    "taskCreatNum", 0, "taskSignNum", 0)));
            row.put(figure, (int) row.get(figure) + 1);
        }
    }
}
