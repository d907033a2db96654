/*
 * getInstance creates the AppCache folder under the app's cache directory and returns a new helper
 * bound to it on every call. put writes one Java-serialized file per key into that folder.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 按key把对象序列化保存到应用缓存目录下的AppCache文件夹
 */
public class AppCacheUtils {

    private final File cacheDir;

    private AppCacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static AppCacheUtils getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "AppCache");
        // If the folder already exists, mkdirs does nothing and its result is ignored.
        dir.mkdirs();
        return new AppCacheUtils(dir);
    }

    /**
     * 文件名取key的hashCode，同一key再次保存会覆盖
     */
    public void put(String key, Serializable value) {
        // The file name is the decimal hashCode and may be negative. Any failure is only printed,
        // so put returns normally either way.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, String.valueOf(key.hashCode()))))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
