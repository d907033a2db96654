/*
 * Three step states; their ordinals 0, 1 and 2 follow the declaration order.
 */
package com.nk.milihui.Rdrd_Mall.model;

/**
 * 时间线上一步的状态
 */
public enum OrderStatus {
    COMPLETED,
    ACTIVE,
    INACTIVE
}
