/*
 * Writes JPEG copies of image files into an app directory, recompressing at lower quality until
 * the file fits a size limit, and returns the new path or an empty string. Every compress method
 * decodes the source with BitmapFactory and writes through saveFile under a name with a
 * millisecond timestamp. Each one reuses that name, so each attempt overwrites the last. The class
 * also frees bitmaps and drawables, turns drawables into bitmaps, reads EXIF rotation and rotates
 * bitmaps to match.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.Storage_Util;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageUtil {
    /**
     * Resolved once, when the class loads, from the application's external files directory.
     */
    public static final String IMAGE_DIR = EnjoyshopApplication.getApp().getExternalFilesDir(null) + "/gridview/";

    public static String CompressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return "";

        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        // Each retry reuses this one name, so the loop leaves a single file behind.
        String fileName = "temp_photo" + System.currentTimeMillis() + ".jpg";
        File tmpfile = null;

        int quality = 50;
        // The quality steps down by 5 from 50. Attempts run at 50, 45, …, 15, eight in all, until
        // a result is at most 300000 bytes.
        do {
            tmpfile = saveFile(bitmap, IMAGE_DIR, fileName, quality);
            if (tmpfile.length() <= 300000L) {
                return tmpfile.getAbsolutePath();
            }
            quality -= 5;
            // After the attempt at 15 fails, quality becomes 10 and the loop stops here.
            if (quality < 15) {
                break;
            }
            LogUtils.d("src file size:" + tmpfile.length() + "   dest file size:" + tmpfile.length());

        } while (quality >= 15);

        // Reached only when even quality 15 is too big; the oversize file's path is still
        // returned.
        return tmpfile.getAbsolutePath();
    }

    public static String CompressImageWithRequestCode(String path,int requestCode) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = "";
        // Request code 1111 and 2222 pick different name prefixes; any other code leaves the name
        // empty.
        if (1111 == requestCode) {
            fileName = "qrimg_photo" + System.currentTimeMillis() + ".jpg";
        } else if (2222 == requestCode) {
            fileName = "normal_photo" + System.currentTimeMillis() + ".jpg";
        }

        File srcFile = new File(path);
        int quality = 50;
        File destFile;
        do {
            // The source is decoded again on each pass. A file that cannot be decoded returns an
            // empty string.
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return "";
            destFile = saveFile(bitmap, IMAGE_DIR, fileName, quality);
            LogUtils.d("src file size:" + srcFile.length() + "   dest file size:" + destFile.length() + "    qulity:" + quality);
            if (destFile.length() <= 500000L) {
                return destFile.getAbsolutePath();
            }
            // The qualities tried are 50, 40, 30 and 20, with a 500000-byte limit.
            quality -= 10;

        } while (quality >= 20);

        // Unlike the goods and head variants, this returns the last oversize file rather than an
        // empty string.
        return destFile.getAbsolutePath();
    }

    public static void remove_compressimg(List<String> imgPaths) {
        // An empty list returns at once. Each path is handed to Storage_Util for removal.
        if (imgPaths.size() == 0) return;
        for (String path : imgPaths) {
            removeCompressImage(path);
        }
    }

    public static void removeCompressImage(String path) {
        Storage_Util.removeFileFromSDCard(path);
    }

    public static String CompressGoodsImageWithRequestCode(String path,int requestCode) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = "";
        if (1111 == requestCode) {
            fileName = "titleimg" + System.currentTimeMillis() + ".jpg";
        } else if (2222 == requestCode) {
            fileName = "detailimg" + System.currentTimeMillis() + ".jpg";
        }

        File srcFile = new File(path);
        int quality = 50;
        do {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return "";
            File destFile = saveFile(bitmap, IMAGE_DIR, fileName, quality);
            LogUtils.d("src file size:" + srcFile.length() + "   dest file size:" + destFile.length() + "    qulity:" + quality);
            if (destFile.length() <= 500000L) {
                return destFile.getAbsolutePath();
            }
            // The qualities tried are 50, 40, 30, 20 and 10. If none fits, the method returns an
            // empty string even though the file stays on disk.
            quality -= 10;
        } while (quality >= 10);

        return "";
    }

    public static String CompressHeadImage(String path,int requestCode) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return "";

        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        String fileName = "";
        // Only request code 1111 sets a name.
        if (1111 == requestCode) {
            fileName = "headimg_photo" + System.currentTimeMillis() + ".jpg";
        }

        File srcFile = new File(path);
        int quality = 50;
        do {
            File destFile = saveFile(bitmap, IMAGE_DIR, fileName, quality);
            if (destFile.length() <= 500000L) {
                return destFile.getAbsolutePath();
            }
            quality -= 10;
            // The attempt at 10 is the last one; after it, quality drops to 0 and the method
            // returns an empty string.
            if (quality < 10) {
                return "";
            }
            LogUtils.d("src file size:" + srcFile.length() + "   dest file size:" + destFile.length());

        } while (quality >= 10);

        return "";
    }

    public static String RenameImage(String path, String name, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return "";

        File file = new File(IMAGE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        String fileName = name+ System.currentTimeMillis() + ".jpg";

        File srcFile = new File(path);
        // Starts at the caller's quality and steps down by 10 while the quality stays at or above
        // 10. For example, 35 tries 35, 25 and 15 before returning an empty string. Because this
        // is a do-while, one save happens even if the starting quality is below 10.
        do {
            File destFile = saveFile(bitmap, IMAGE_DIR, fileName, quality);
            if (destFile.length() <= 500000L) {
                return destFile.getAbsolutePath();
            }
            quality -= 10;

        } while (quality >= 10);

        return "";
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // The GC call is only a request to reclaim the freed memory; recycle() itself releases
            // the pixel data.
            System.gc();
        }
    }

    public static void recycleBitmap(Bitmap... bitmaps) {
        // A null array returns at once. Null or already-recycled entries are skipped.
        if (bitmaps == null)
            return;
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        System.gc();
    }

    public static void recycleDrawable(Drawable drawable) {
        if (drawable != null) {
            // Clearing the callback detaches the drawable from whatever it was set to notify.
            drawable.setCallback(null);
            System.gc();
        }
    }

    public static void recycleDrawable(Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (null != drawable) {
                drawable.setCallback(null);
            }
        }
        System.gc();
    }

    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        return drawableToBitmap(drawable);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel; any other opacity needs ARGB_8888 at
        // 4 bytes to keep alpha.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                : Config.RGB_565;

        // Requires a positive intrinsic width and height; drawables that report none give -1,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so the drawable fills the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to a degree. Other orientations, including the
            // flipped ones, and a failed EXIF read all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 使用时必须对bitmap进行判空，bitmap为空时Bitmap.createBitmap（bitmap,xxx,xxx,xxx,xxx）会闪退
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int rotateDegree) {
        Bitmap newBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotateDegree);

        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {

        }

        // If createBitmap ran out of memory, the original bitmap is returned unrotated.
        if (newBitmap == null) {
            newBitmap = bitmap;
        }

        // createBitmap can hand back the source itself, for example when there is no rotation.
        // This check keeps that case from recycling the bitmap being returned.
        if (bitmap != newBitmap) {
            // 如果是旋转过，则释放原始图片
            bitmap.recycle();
        }
        return newBitmap;
    }

    private final String TAG = "ImageUtil ";

    public static File saveFile(Bitmap bm, String filePath, String fileName, int quality) {
        File dir = new File(filePath);
        LogUtils.d("path is exist path:" + filePath + "   fileName:" + fileName + "   quality:" + quality);
        // mkdir creates only the last directory level.
        if (!dir.exists()) {
            LogUtils.d("path not exist" + filePath + "   fileName:" + fileName + "   quality:" + quality);

            dir.mkdir();
            LogUtils.d("path exist" + filePath + "   fileName:" + fileName + "   quality:" + quality);

        }
        LogUtils.d("path exist2" + filePath + "   fileName:" + fileName + "   quality:" + quality);

        File file = new File(filePath, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Writes JPEG at the given quality, 0 to 100; lower values give smaller files, which
            // is what the compress loops rely on.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the write succeeded, so its length is what tells
        // callers how the save went.
        return file;
    }

    public static Bitmap readBitMapByRGB_565(Context context, int resId) {
        Options opt = new Options();
        // RGB_565 halves memory against ARGB_8888 but drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
