package com.nk.milihui.imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device's media store, as ImageGridActivity reads it. Callers get the picked
 * ones back as an ArrayList under ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
