/*
 * Two directions. TimeLineAdapter tests only HORIZONTAL, so VERTICAL keeps the row's inflated
 * width.
 */
package com.nk.milihui.Rdrd_Mall.model;

/**
 * 时间线的排列方向，作为Serializable放进Intent
 */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
