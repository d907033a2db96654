/*
 * Draws the text typed in et_watermark onto a copy of the picked image, and ready() keeps the
 * picker closed while that text is blank.
 */
package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

/**
 * The watermark tool: the typed text is drawn at the bottom right of a picked image, which is
 * saved as JPEG.
 */
public class MainWaterMarkActivity extends ImageToolActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_main_water_mark;
    }

    private String text() {
        return ((EditText) findViewById(R.id.et_watermark)).getText().toString();
    }

    @Override
    protected boolean ready() {
        if (text().trim().isEmpty()) {
            ToastUtils.showSafeToast(this, "请输入水印文字");
            return false;
        }
        return true;
    }

    @Override
    protected Bitmap make(Bitmap source) {
        // Drawing needs a mutable bitmap, so the source is copied.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        // Text size scales with the width: a 1000 px wide image gets 50 px text and a 25 px
        // margin, so the text ends 25 px from the right edge with its baseline 25 px above the
        // bottom.
        paint.setTextSize(result.getWidth() / 20f);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        new Canvas(result).drawText(text(), result.getWidth() - paint.measureText(text()) - margin, result.getHeight() - margin, paint);
        return result;
    }

    @Override
    protected String name() {
        return "watermark";
    }

    @Override
    protected int quality() {
        return 90;
    }
}
