/*
 * Helpers for file sizes, for turning a Uri into a file path, and for saving a scaled bitmap as
 * JPEG in the app cache.
 */
package com.nk.milihui.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nk.milihui.EnjoyshopApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 文件大小，单位字节
     */
    public static long getFileSize(File file) throws Exception {
        return file.length();
    }

    /**
     * 字节数转成"10.5M"这样的文本
     */
    public static String toFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        // Units step by 1024: 1536 gives 1.5K and 1048576 gives 1.0M, while a size under 1024
        // bytes is shown as a plain byte count.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "M";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "G";
    }

    /**
     * Uri对应的文件路径：file://直接取路径，content://从媒体库的_data列取
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor and also accepts a null one; null is returned when
        // the query gives no row.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }

    /**
     * 把图片缩放到给定宽高，以jpg存到缓存目录，返回该文件
     */
    public static File saveBitmapFile(Bitmap bitmap, int width, int height) {
        // The file is named by the current milliseconds, so each call makes a new file.
        File file = new File(EnjoyshopApplication.appContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
