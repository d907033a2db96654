// Stand-in backend: server info, app data and accounts (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts {
    static void register(BackendServer s) {
        Store st = s.store;
        s.on("ClientUsableServerInfoGet", p -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serverId", "1");
            info.put("serverIp", "127.0.0.1");
            info.put("isValid", "1");
            info.put("serverUsableUrl", s.url());
            info.put("serverIsCanUse", "1");
            return BackendServer.GSON.toJson(info);
        });
        s.on("openAppDateGet", p -> {
            Map<String, Object> data = new HashMap<>();
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user != null) {
                String token = UUID.randomUUID().toString();
                st.tokens.put((String) user.get("username"), token);
                data.put("tokenManage", Map.of("username", user.get("username"), "token", token));
                data.put("sys_login", publicView(user));
            }
            data.put("iconList", st.icons);
            data.put("taskSignUpLimitMins", 15);
            return BackendServer.GSON.toJson(data);
        });
        s.on("sendSmsCaptcha", p -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) {
                return "failback##手机号不能为空";
            }
            st.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            return "success";
        });
        s.on("PhoneReg", p -> {
            String phone = p.get("phone");
            if (st.userByPhone(phone) != null) {
                return "failback##该手机号已注册";
            }
            if (!p.getOrDefault("code", "").equals(st.smsCodes.get(phone))) {
                return "failback##验证码错误";
            }
            st.smsCodes.remove(phone);
            Map<String, Object> user = new HashMap<>();
            user.put("username", phone);
            user.put("phone", phone);
            user.put("nickname", phone);
            user.put("headimg", "");
            user.put("password", p.get("passwd"));
            user.put("master", p.getOrDefault("masteraccount", ""));
            user.put("regimei", p.get("imei"));
            user.put("regbrand", p.get("brandmodel"));
            user.put("activitypoint", 0);
            user.put("currentpoint", 0.0);
            user.put("rechargepoint", 0.0);
            st.users.put(phone, user);
            return BackendServer.GSON.toJson(publicView(user));
        });
        s.on("android_login", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null || !user.get("password").equals(p.get("passwd"))) {
                return "failback##账号或密码错误";
            }
            user.put("loginimei", p.get("imei"));
            return BackendServer.GSON.toJson(publicView(user));
        });
    }

    /** A user as the app reads it (Sys_login), without the password. */
    static Map<String, Object> publicView(Map<String, Object> user) {
        Map<String, Object> view = new HashMap<>(user);
        view.remove("password");
        return view;
    }
}
