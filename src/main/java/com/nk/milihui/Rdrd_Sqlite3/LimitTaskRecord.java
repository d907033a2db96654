/*
 * Holds one row of limitTaskRecordTable: a task id and a long date.
 */
package com.nk.milihui.Rdrd_Sqlite3;

/**
 * 任务限制表
 */

public class LimitTaskRecord {
    private String taskId;
    /**
     * This is a primitive long, so an unset date reads as 0.
     */
    private long date;

    public long getDate() {
        return date;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
