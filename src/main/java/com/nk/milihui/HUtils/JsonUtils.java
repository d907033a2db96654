package com.nk.milihui.HUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * json 与对象、列表互转
 */
public class JsonUtils {

    /**
     * JsonMananger sets this when it loads; nothing here reads it.
     */
    public static boolean debug;

    /** Dates travel as the app writes them elsewhere (ConstantUtils.dateTimeFormat). */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
