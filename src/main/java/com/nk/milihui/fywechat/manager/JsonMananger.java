/*
 * Static helpers that pass bean, object and list JSON conversion straight through to JsonUtils.
 */
package com.nk.milihui.fywechat.manager;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class JsonMananger {

    private static final String TAG = JsonMananger.class.getSimpleName();

    static {
        // Runs once when this class is first loaded and sets a global flag on JsonUtils, so it
        // affects every JsonUtils caller, not only these wrappers.
        JsonUtils.debug = true;
    }

    public static String beanToJson(Object bean) {
        String json = JsonUtils.toJson(bean);
        new StringBuilder().append("beanToJson: ").append(json);
        return json;
    }

    /**
     * 转成bean
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }

    /***
     * 转成list
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return JsonUtils.parseList(json, cls);
    }



}
