/*
 * Builds and combines bitmaps for display and sharing: a QR code sized from a background image, a
 * background with a corner image and a centred caption, rescaled copies, and PNG bytes for a share
 * thumbnail. It also loads a remote image into an ImageView sized from the screen, then stretches
 * the view's height to keep the image's aspect ratio. mergeBitmap relies on sp2px for its text
 * size.
 */
package com.nk.milihui.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.bumptech.glide.load.DataSource;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.bumptech.glide.load.engine.GlideException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.WriterException;

public class BitmapUtils {
    public static int TEXT_Y = 1262;
    public static int TEXT_CENTER_X = 375;
    public static int QRCODE_X = 236;
    public static int QRCODE_Y = 886;

    public static int IMG_DEFAULT_WIDTH = 750;
    public static int IMG_DEFAULT_HEIGHT = 1334;

    public static Bitmap createQRcodeImage(Bitmap img_qr_back, String text) {
        BitMatrix matrix = null;
        int w = 0;
        int h = 0;
        // The QR square is a quarter of the background width, so a 750-wide background gives 187
        // by 187; img_qr_back is read before the text check, so it must not be null.
        w = h = img_qr_back.getWidth() / 4;
        LogUtils.d("createQRcodeImage w:" + String.valueOf(w) + "    h:" + String.valueOf(h));

        if (text == null || "".equals(text) || text.length() < 1) {
            return null;
        }

        // 生成二维码
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H error correction lets the code survive roughly 30% damage, and MARGIN 2 keeps a
        // two-module quiet zone inside the w by h size.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        QRCodeWriter writer = new QRCodeWriter();
        try {
            matrix = writer.encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException e) {
            // On an encoding failure the trace is printed and matrix stays null, so the next check
            // returns null.
            e.printStackTrace();
        }
        if (matrix == null) {
            return null;
        }

        int[] data = new int[w * h];
        // Fills a row-major ARGB array, index y * w + x, with opaque black for set modules and
        // opaque white for the rest.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    data[y * w + x] = 0xff000000;
                } else {
                    data[y * w + x] = 0xffffffff;
                }
            }
        }
        Bitmap qr_bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        qr_bm.setPixels(data, 0, w, 0, 0, w, h);

        return qr_bm;
    }
    public static void loadGifFixXY(Context context, String imageUrl, final ImageView imageView, int SPACE) {
        // The view is sized to the screen divided by SPACE, e.g. 1080 by 1920 with SPACE 2 gives
        // 540 by 960; a SPACE of 0 throws ArithmeticException.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width / SPACE;
        params.height = height / SPACE;
        imageView.setLayoutParams(params);

        // Clearing cancels any earlier request on this view, so its result cannot land after the
        // new one.
        Glide.with(context).clear(imageView);

        Glide.with(context).load(imageUrl).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtils.d(imageUrl + "onLoadFailed");
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //保持ImageView宽度,高度自适应
                if (!(imageView.getScaleType() == ImageView.ScaleType.FIT_XY)) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // 根据ImageView宽度计算图片缩放比例
                float scale = (float) (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight()) / (float) resource.getIntrinsicWidth();
                // 设置图片缩放高度
                params.height = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop()
                        + imageView.getPaddingBottom();

                LogUtils.d(imageUrl + "onResourceReady   isFirstResource:" + String.valueOf(isFirstResource) + "   params.height:" + String.valueOf(params.height) + "   params.width:" + String.valueOf(params.width));
                imageView.setLayoutParams(params);
                // Returning false lets Glide still put the drawable into the view after the
                // resize.
                return false;
            }
        }).placeholder(R.drawable.default_error).error(R.drawable.default_error).into(imageView);
    }

    public static Bitmap mergeBitmap(final Context context, Bitmap backBitmap, Bitmap frontBitmap, String text, int default_back_res) {
        // A missing or recycled front also forces the default background, even when backBitmap
        // itself is usable.
        boolean hasFront = frontBitmap != null && !frontBitmap.isRecycled();
        if (backBitmap == null || backBitmap.isRecycled() || !hasFront) {
            backBitmap = BitmapFactory.decodeResource(context.getResources(), default_back_res);
        }
        int backBitmap_x = backBitmap.getWidth();
        int backBitmap_y = backBitmap.getHeight();
        int frontBitmap_x = hasFront ? frontBitmap.getWidth() : 0;
        int frontBitmap_y = hasFront ? frontBitmap.getHeight() : 0;


        LogUtils.d("backBitmap_x:" + String.valueOf(backBitmap_x) + "    backBitmap_y:" + String.valueOf(backBitmap_y) + "    frontBitmap_x:" + String.valueOf(frontBitmap_x) + "    frontBitmap_y:" + String.valueOf(frontBitmap_y));
        //此处设置生成的合并后图片的大小
        Bitmap bitmap = Bitmap.createBitmap(backBitmap_x, backBitmap_y, Bitmap.Config.RGB_565);

        // The canvas draws into a background-sized RGB_565 result, which has no alpha channel.
        Canvas canvas = new Canvas(bitmap);
        //在指定位置放置图片
        canvas.drawBitmap(backBitmap, 0, 0, null);
        //前景图放在右下角
        if (hasFront) {
            // The offsets align the front's bottom-right corner with the background's: a 750 by
            // 1334 back and a 200 by 200 front put it at (550, 1134).
            canvas.drawBitmap(frontBitmap, backBitmap_x - frontBitmap_x, backBitmap_y - frontBitmap_y, null);
        }

        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint();
            // The text size is 40sp converted to pixels through sp2px.
            paint.setTextSize(sp2px(context, 40));
            paint.setColor(Color.WHITE);
            //文字居中显示
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            // With CENTER alignment x is the horizontal centre of the text, but y is its baseline,
            // so the text sits just above the vertical middle.
            canvas.drawText(text, backBitmap_x / 2, backBitmap_y / 2, paint);
        }

        return bitmap;
    }

    static private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;
        // Each axis factor stays 1 when that side is unchanged; scaling 100 by 50 to 200 by 200
        // gives factors 2 and 4.
        if (bitmap.getWidth() != newWidth) {
            scaleWidth *= (newWidth * 1.0f / bitmap.getWidth());
        }
        if (bitmap.getHeight() != newHeight) {
            scaleHeight *= (newHeight * 1.0f / bitmap.getHeight());
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); /* 产生新的图片 */
        // Creating from the whole source with this matrix yields roughly newWidth by newHeight;
        // filter false means no smoothing.
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }


    //sp转px的方法。
    private static float sp2px(Context context, float spVal) {
        // scaledDensity includes the user's font scale; 40sp at 3.0 gives 120 px.
        return spVal * context.getResources().getDisplayMetrics().scaledDensity;
    }

    //图片转字节数组，用于微信分享的缩略图
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compression has written the pixels into the stream; when
        // needRecycle is true the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
