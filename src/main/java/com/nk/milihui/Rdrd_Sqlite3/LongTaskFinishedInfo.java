/*
 * Holds a task identifier and a task state as two strings, stored and returned through plain
 * setters and getters without any checks.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class LongTaskFinishedInfo {
    private String taskId;
    private String taskState;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }
}
