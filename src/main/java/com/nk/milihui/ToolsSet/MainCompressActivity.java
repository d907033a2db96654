package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;

import com.nk.milihui.R;

/**
 * The image compressor: a picked image is saved again as JPEG at quality 50, halved in size when
 * wider or taller than 1920 pixels.
 */
public class MainCompressActivity extends ImageToolActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_main_compress;
    }

    @Override
    protected Bitmap make(Bitmap source) {
        if (Math.max(source.getWidth(), source.getHeight()) > 1920) {
            return Bitmap.createScaledBitmap(source, source.getWidth() / 2, source.getHeight() / 2, true);
        }
        return source;
    }

    @Override
    protected String name() {
        return "compress";
    }

    @Override
    protected int quality() {
        return 50;
    }
}
