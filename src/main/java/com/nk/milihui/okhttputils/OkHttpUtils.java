package com.nk.milihui.okhttputils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nk.milihui.okhttputils.cache.CacheMode;
import com.nk.milihui.okhttputils.cookie.store.PersistentCookieStore;
import com.nk.milihui.okhttputils.model.HttpHeaders;
import com.nk.milihui.okhttputils.model.HttpParams;
import com.nk.milihui.okhttputils.request.GetRequest;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client that the application sets up once in onCreate (init, then the settings on
 * getInstance) and that get(url) requests run on. The client is made from the settings when the
 * first request needs it.
 */
public class OkHttpUtils {
    private static Application context;
    private static OkHttpUtils instance;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    /** Logs each request's method and url and the answer's status under tag. */
    public OkHttpUtils debug(final String tag) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Log.d(tag, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            Log.d(tag, "<-- " + response.code() + " " + request.url());
            return response;
        });
        return this;
    }

    /** In milliseconds, as are the read and write timeouts. */
    public OkHttpUtils setConnectTimeout(long milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setReadTimeOut(long milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setWriteTimeOut(long milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    /** DEFAULT caches as HTTP's rules say (cache headers, 304 answers), in the app's cache dir. */
    public OkHttpUtils setCacheMode(CacheMode cacheMode) {
        builder.cache(new Cache(new File(context.getCacheDir(), "okhttputils"), 10 * 1024 * 1024));
        return this;
    }

    /**
     * How long an entry of the library's own cache modes stays valid (-1: forever). DEFAULT follows
     * the answers' cache headers instead, so the time is not used.
     */
    public OkHttpUtils setCacheTime(long cacheTime) {
        return this;
    }

    public OkHttpUtils setCookieStore(PersistentCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return this;
    }

    /** Sent with every request. */
    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    /** Added to every request's query. */
    public OkHttpUtils addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }
}
