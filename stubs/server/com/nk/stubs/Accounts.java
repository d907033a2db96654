// Stand-in backend: server info, app data and accounts (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
                data.put("sys_login", publicView(st, user));
                // The device of the user's last login (signing up counts as one); the app signs out on any other.
                data.put("imei", user.get("loginimei") != null ? user.get("loginimei") : user.get("regimei"));
            }
            data.put("iconList", st.icons);
            data.put("taskSignUpLimitMins", 15);
            return BackendServer.GSON.toJson(data);
        });
        s.on("sendSmsCaptcha", p -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) {
                return "手机号不能为空##failback";
            }
            st.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            return "success";
        });
        s.on("PhoneReg", p -> {
            String phone = p.get("phone");
            if (st.userByPhone(phone) != null) {
                return "该手机号已注册##failback";
            }
            if (!p.getOrDefault("code", "").equals(st.smsCodes.get(phone))) {
                return "验证码错误##failback";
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
            user.put("registertime", new Date());
            user.put("activitypoint", 0);
            user.put("currentpoint", 0.0);
            user.put("rechargepoint", 0.0);
            st.users.put(phone, user);
            return BackendServer.GSON.toJson(publicView(st, user));
        });
        s.on("android_login", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null || !user.get("password").equals(p.get("passwd"))) {
                return "账号或密码错误##failback";
            }
            user.put("loginimei", p.get("imei"));
            return BackendServer.GSON.toJson(publicView(st, user));
        });
        // The account-and-profile area. Real-name contracts by username, task-center
        // blacklist rows (TaskCenterBlackList-shaped), the help texts the server serves.
        Map<String, JsonObject> realNames = new ConcurrentHashMap<>();
        List<Map<String, Object>> taskCenterBlack = new ArrayList<>();
        List<Map<String, Object>> questions = new ArrayList<>();
        questions.add(Map.of("titleName", "如何修改密码？", "answerContent", "在“我的”页侧栏点“修改密码”，用绑定手机号收到的验证码设置新密码。"));
        questions.add(Map.of("titleName", "如何实名认证？", "answerContent", "在“我的”页点“实名认证”，填写姓名、身份证号并上传身份证正反面。"));
        List<Map<String, Object>> services = new ArrayList<>();
        services.add(Map.of("serviceid", 1, "account", "huzhushe", "serviceuser", "在线客服", "serviceqq", "10000", "servicewx", "huzhushe_kf", "serviceimg", ""));
        s.on("androidLoginAdmin", p -> {
            Map<String, Object> user = st.userByPhone(p.getOrDefault("phone", ""));
            if (user == null || !user.get("password").equals(p.get("passwd"))) {
                return "账号或密码错误##failback";
            }
            return BackendServer.GSON.toJson(publicView(st, user));
        });
        s.on("checkSmslogin", p -> {
            String phone = p.getOrDefault("phone", "");
            Map<String, Object> owner = st.userByPhone(phone);
            if ("phonebind".equals(p.get("type")) ? owner != null : owner == null) {
                return owner != null ? "该手机号已被绑定##failback" : "该手机号未注册##failback";
            }
            st.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            return "success";
        });
        s.on("smslogin", p -> {
            String phone = p.getOrDefault("phone", "");
            Map<String, Object> user = st.userByPhone(phone);
            if (user == null || !p.getOrDefault("code", "").equals(st.smsCodes.remove(phone))) {
                return "验证码错误##failback";
            }
            user.put("loginimei", p.get("imei"));
            return BackendServer.GSON.toJson(publicView(st, user));
        });
        s.on("phoneBind", p -> {
            String phone = p.getOrDefault("phone", "");
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null || !p.getOrDefault("code", "").equals(st.smsCodes.remove(phone))) {
                return "验证码错误##failback";
            }
            if (st.userByPhone(phone) != null) {
                return "该手机号已被绑定##failback";
            }
            user.put("phone", phone);
            return "success";
        });
        s.on("passwdModification", p -> {
            String phone = p.getOrDefault("phone", "");
            Map<String, Object> user = st.userByPhone(phone);
            if (user == null || !p.getOrDefault("code", "").equals(st.smsCodes.remove(phone))) {
                return "验证码错误##failback";
            }
            user.put("password", p.get("newd"));
            return "success";
        });
        // The password mail: the code goes to the account's mail address (kept in smsCodes under
        // that address, as a mail would bring it); change_passwd takes it with the new password.
        s.on("getpasswd_bymail", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("account", ""));
            if (user == null) {
                return "账号不存在##failback";
            }
            if (!p.getOrDefault("mail", "").equals(user.get("mail"))) {
                return "邮箱与账号不匹配##failback";
            }
            st.smsCodes.put((String) user.get("mail"), String.format("%06d", new Random().nextInt(1000000)));
            return "success";
        });
        s.on("change_passwd", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("account", ""));
            if (user == null || user.get("mail") == null || !p.getOrDefault("code", "").equals(st.smsCodes.get((String) user.get("mail")))) {
                return "验证码错误##failback";
            }
            st.smsCodes.remove((String) user.get("mail"));
            user.put("password", p.get("passwdnew"));
            return "success";
        });
        s.on("get_userinfo", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            return user == null ? "用户不存在##failback" : BackendServer.GSON.toJson(publicView(st, user));
        });
        s.on("put_nickinfo", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            String nickname = p.getOrDefault("nickname", "").trim();
            if (user == null || nickname.isEmpty()) {
                return "昵称修改失败##failback";
            }
            user.put("nickname", nickname);
            return "success";
        });
        s.on("SelectHeadImagePush", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            if (user == null) {
                return "用户不存在##failback";
            }
            user.put("headimg", p.get("url"));
            return p.get("url");
        });
        s.on("CancleAccount", p -> st.users.remove(p.getOrDefault("username", "")) == null ? "用户不存在##failback" : "success");
        // The record of the owner the asker names (the asker's own without one).
        s.on("RealNameInfoGet", p -> {
            JsonObject contract = realNames.get(p.getOrDefault("owner", p.getOrDefault("username", "")));
            return contract == null ? "暂无实名信息##failback" : BackendServer.GSON.toJson(contract);
        });
        // The contract comes as JSON in postclass with the two images (postive, negtive) as files.
        s.on("RealName", p -> {
            String username = p.getOrDefault("username", "");
            if (!st.users.containsKey(username) || realNames.containsKey(username)) {
                return "实名信息已提交##failback";
            }
            JsonObject contract = JsonParser.parseString(p.get("postclass")).getAsJsonObject();
            contract.addProperty("contractId", UUID.randomUUID().toString());
            contract.addProperty("contractUserAccount", username);
            contract.addProperty("contractPosImg", served(s, p.get("postive")));
            contract.addProperty("contractNegImg", served(s, p.get("negtive")));
            realNames.put(username, contract);
            return "success";
        });
        s.on("partTimeJobStateGet", p -> {
            Map<String, Object> user = st.users.get(p.getOrDefault("username", ""));
            return user != null && Boolean.TRUE.equals(user.get("parttime")) ? "success" : "非兼职账号##failback";
        });
        // Apprentices: the users whose master is this user.
        s.on("get_tudiinfo", p -> {
            List<Map<String, Object>> tudi = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                if (p.getOrDefault("username", "").equals(u.get("master"))) {
                    tudi.add(publicView(st, u));
                }
            }
            return BackendServer.GSON.toJson(page(tudi, p.get("curPage"), p.get("pageSize")));
        });
        s.on("taskCenterBlackListAdd", p -> {
            Map<String, Object> black = st.users.get(p.getOrDefault("blackuser", ""));
            if (black == null) {
                return "用户不存在##failback";
            }
            synchronized (taskCenterBlack) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", UUID.randomUUID().toString());
                row.put("reviewer", p.get("username"));
                row.put("username", black.get("username"));
                row.put("nickname", black.get("nickname"));
                row.put("headimg", black.get("headimg"));
                row.put("blacktime", new Date());
                taskCenterBlack.add(row);
            }
            return "success";
        });
        s.on("taskCenterBlackListGetMe", p -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (taskCenterBlack) {
                for (Map<String, Object> row : taskCenterBlack) {
                    if (p.getOrDefault("username", "").equals(row.get("reviewer"))) {
                        mine.add(row);
                    }
                }
            }
            return BackendServer.GSON.toJson(page(mine, p.get("curPage"), p.get("pageSize")));
        });
        s.on("taskCenterBlackListDel", p -> {
            synchronized (taskCenterBlack) {
                return taskCenterBlack.removeIf(row -> row.get("id").equals(p.get("id"))
                        && row.get("reviewer").equals(p.get("username"))) ? "success" : "记录不存在##failback";
            }
        });
        // Violation notices: the users banned now (unsealtime ahead).
        s.on("BlackListGet", p -> {
            List<Map<String, Object>> banned = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                Object until = u.get("unsealtime");
                if (until instanceof Date && ((Date) until).after(new Date())) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("blacklist_id", u.get("username"));
                    row.put("username", u.get("username"));
                    row.put("nickname", u.get("nickname"));
                    row.put("headimg", u.get("headimg"));
                    row.put("reason", u.getOrDefault("sealreason", ""));
                    row.put("reviewer", p.get("reviewer"));
                    row.put("unsealtime", until);
                    banned.add(row);
                }
            }
            return BackendServer.GSON.toJson(page(banned, p.get("page"), p.get("pageSize")));
        });
        s.on("QuestionAnswerGet", p -> BackendServer.GSON.toJson(questions));
        s.on("get_customerserviceinfo", p -> BackendServer.GSON.toJson(services));
        // WeChat sign-in is an outside service: it refuses here.
        for (String op : new String[]{"wxLogin", "wxIdGet", "upDateHNWithWx", "wxBind"}) {
            s.on(op, p -> "微信授权失败##failback");
        }
    }

    /** An uploaded file (its saved path) served from the stand-in; its address, or "" for none. */
    static String served(BackendServer s, String path) throws java.io.IOException {
        if (path == null) {
            return "";
        }
        String name = UUID.randomUUID() + ".jpg";
        s.files.put(name, java.nio.file.Files.readAllBytes(java.nio.file.Path.of(path.split("#")[0])));
        return s.url() + "files/" + name;
    }

    /** One page of a list: curPage counts from 0. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, String curPage, String pageSize) {
        int size = pageSize == null ? all.size() : Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (curPage == null ? 0 : Integer.parseInt(curPage)) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * A user as the app reads it (Sys_login), without the password; its invite code is its account
     * (what a new user enters as masteraccount), tuditotalnum the users who did.
     */
    static Map<String, Object> publicView(Store st, Map<String, Object> user) {
        Map<String, Object> view = new HashMap<>(user);
        view.remove("password");
        view.put("invitecode", user.get("username"));
        view.put("tuditotalnum", st.users.values().stream().filter(u -> user.get("username").equals(u.get("master"))).count());
        return view;
    }
}
