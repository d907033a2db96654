package com.nk.milihui.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nk.milihui.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that answers set in SharedPreferences, so they outlive the process, and sends
 * the unexpired ones that match each request. Made after OkHttpUtils.init.
 */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences prefs =
            OkHttpUtils.getContext().getSharedPreferences("okhttputils_cookie", Context.MODE_PRIVATE);

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // Stored with the url it came from, which Cookie.parse needs to read it back.
            editor.putString(cookie.domain() + cookie.path() + "|" + cookie.name(), url + " " + cookie);
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String[] saved = ((String) value).split(" ", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get(saved[0]), saved[1]);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
