// Stand-in backend's in-memory store (part of the backend stand-in, see BackendServer).
package com.nk.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** Users by username; each is a Sys_login-shaped map plus its password. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone, as an SMS would bring it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The token handed to each user by openAppDateGet. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The home icons the app data carries (IconBean-shaped maps). */
    public final List<Map<String, Object>> icons = new ArrayList<>();
    /** Goods on sale in the shops (BaiChuangHuiGoods-shaped maps), shared by the mall and the shops. */
    public final List<Map<String, Object>> goods = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Goods orders (BaiChuangHuiGoodsOrderServer-shaped maps), seen by buyers and shops. */
    public final List<Map<String, Object>> orders = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }
}
