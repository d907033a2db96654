/*
 * A plain pair of strings, each with a getter and setter, and no logic.
 */
package com.nk.milihui.HBean;

/**
 * 图片地址，mask为"y"时图片上盖一层遮罩
 */
public class MaskImage {
    private String image;
    /**
     * mask is a String, not a boolean, so any value it holds is kept as given.
     */
    private String mask;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
