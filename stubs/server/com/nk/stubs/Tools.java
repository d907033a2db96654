// Stand-in backend: the operations of the app's tools screens (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Tools {
    static void register(BackendServer s) {
        Store st = s.store;
        // Top slots (AddedServiceBean-shaped) by id, made when a day's slots are first asked for.
        Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();
        // Bookings (AddedServiceDetailBean-shaped), newest last.
        List<Map<String, Object>> bookings = new ArrayList<>();

        // The figures held for a user: its "statistics" list (UserStatisticBean-shaped maps).
        s.on("userStatisticBeanGet", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "请先登录##failback";
            }
            return BackendServer.GSON.toJson(user.getOrDefault("statistics", new ArrayList<>()));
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
            synchronized (slot) {
                if ((int) slot.get("serviceUsedNum") >= (int) slot.get("serviceNum")) {
                    return "该时段已约满##failback";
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
}
