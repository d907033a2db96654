/*
 * One shared instance keeps a single time in milliseconds, which is set through setTime.
 */
package com.nk.milihui.Utils;

/**
 * 记录一个时间点（毫秒）
 */
public class TimeCount {

    private static final TimeCount instance = new TimeCount();

    private long time;

    public static TimeCount getInstance() {
        return instance;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
