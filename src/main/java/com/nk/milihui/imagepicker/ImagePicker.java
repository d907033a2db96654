/*
 * Settings for the picker screens, kept in one instance created when the class loads. Values are
 * written only through the setters, with no range checks. Of the settings, the loader, the mode
 * and the limit are read back through getters.
 */
package com.nk.milihui.imagepicker;

import com.nk.milihui.imagepicker.loader.ImageLoader;
import com.nk.milihui.imagepicker.view.CropImageView;

/**
 * The picker's settings, one instance for the whole program. EnjoyshopApplication.initImagePicker
 * sets them at start; screens change the limit (and the mode) before they open ImageGridActivity,
 * which returns RESULT_CODE_ITEMS with the picked ImageItems under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    /**
     * ImageGridActivity passes this to setResult as the resultCode, so callers must compare the
     * result code with 1004 and not with RESULT_OK.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final ImagePicker instance = new ImagePicker();

    /**
     * Null until set; ImageGridActivity's getView calls it without a null check, so it must be set
     * before the grid opens.
     */
    private ImageLoader imageLoader;
    private boolean showCamera;
    /**
     * False by default, which is single mode: one tap in the grid returns that image at once.
     */
    private boolean multiMode;
    private boolean crop;
    private boolean saveRectangle;
    /**
     * Stays 0 until set. ImageGridActivity refuses a new mark when the marked count is greater
     * than or equal to this value, so in multi mode a limit of 0 turns every tap into the limit
     * toast.
     */
    private int selectLimit;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
