package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;

import com.nk.milihui.R;

/**
 * The image cutter: the largest centred square of a picked image is cut out and saved as PNG.
 */
public class MainImageCutActivity extends ImageToolActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_main_image_cut;
    }

    @Override
    protected Bitmap make(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    @Override
    protected String name() {
        return "cut";
    }

    @Override
    protected Bitmap.CompressFormat format() {
        return Bitmap.CompressFormat.PNG;
    }

    @Override
    protected int quality() {
        return 100;
    }
}
