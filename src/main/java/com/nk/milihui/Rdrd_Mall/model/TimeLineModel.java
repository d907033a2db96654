/*
 * Immutable step: the constructor sets all three final values, and no getters are declared.
 */
package com.nk.milihui.Rdrd_Mall.model;

/**
 * 时间线上的一步：说明、时间和状态
 */
public class TimeLineModel {
    private final String message;
    private final String date;
    private final OrderStatus status;

    public TimeLineModel(String message, String date, OrderStatus status) {
        this.message = message;
        this.date = date;
        this.status = status;
    }
}
