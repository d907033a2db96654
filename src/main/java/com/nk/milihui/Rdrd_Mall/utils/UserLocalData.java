/*
 * Saves the logged-in user as a Gson JSON string and the token as a plain string, under two keys
 * in the PreferencesUtils file. getUser parses that JSON back into a User. Clearing deletes the
 * key, so the next getUser returns null.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nk.milihui.Rdrd_Mall.bean.User;

/**
 * 登录用户和token的本地保存，用户以json存入PreferencesUtils
 */
public class UserLocalData {

    private static final String USER_JSON = "user_json";
    private static final String TOKEN = "token";

    public static void putUser(Context context, User user) {
        PreferencesUtils.putString(context, USER_JSON, new Gson().toJson(user));
    }

    public static void putToken(Context context, String token) {
        PreferencesUtils.putString(context, TOKEN, token);
    }

    /**
     * 没有保存过用户时返回null
     */
    public static User getUser(Context context) {
        String json = PreferencesUtils.getString(context, USER_JSON);
        // PreferencesUtils returns "" for a missing key, so this check covers both a user that was
        // never saved and one removed by clearUser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson throws JsonSyntaxException if the stored text is not valid JSON for User.
        return new Gson().fromJson(json, User.class);
    }

    public static void clearUser(Context context) {
        PreferencesUtils.deleteContent(context, USER_JSON);
    }

    public static void clearToken(Context context) {
        PreferencesUtils.deleteContent(context, TOKEN);
    }
}
