/*
 * Holds one shared Gson with a fixed date format and a factory that wraps List<Object> fields in
 * JsonList, whose toString yields JSON. toJson, fromJson and parseList all go through it.
 * parseList builds the List<cls> type at run time, so elements come back as cls instead of generic
 * maps.
 */
package com.nk.milihui.HUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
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
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").registerTypeAdapterFactory(new UntypedLists()).create();

    /** A list read where the bean names no element type; it prints as JSON, which callers parse again (getGoods().toString()). */
    static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            // Elements are copied into a plain ArrayList and written as a JSON array; numbers read
            // into Object come back as doubles, so 1 prints as 1.0.
            return gson.toJson(new ArrayList<>(this));
        }
    }

    static class UntypedLists implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson g, TypeToken<T> type) {
            // Only List and List<Object> qualify, since a bare List also has Object elements;
            // List<String> or ArrayList fall through to Gson's usual adapters.
            if (type.getRawType() != List.class || TypeToken.get($Gson$Types.getCollectionElementType(type.getType(), List.class)).getRawType() != Object.class) {
                return null;
            }
            // The delegate is the adapter Gson would pick without this factory, so reading does
            // the normal parse and only the result is rewrapped.
            TypeAdapter<T> plain = g.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    plain.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    List<?> list = (List<?>) plain.read(in);
                    // A JSON null stays null instead of becoming an empty JsonList.
                    if (list == null) {
                        return null;
                    }
                    JsonList json = new JsonList();
                    json.addAll(list);
                    return (T) json;
                }
            };
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        // For example, a JSON array of objects read with Goods.class comes back as a List of
        // Goods; a null input returns null.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
