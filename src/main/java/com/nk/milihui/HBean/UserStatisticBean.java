/*
 * Holds one day's statistics for a user: the log time, a formatted date string, counts of tasks
 * created and completed, and that day's earnings. It is a plain bean with no logic.
 */
package com.nk.milihui.HBean;

import java.util.Date;

public class UserStatisticBean {

    //用户ID
    private String id;

    //日志创建时间
    private Date dateCreat;

    //格式化后的日期
    private String dateString;

    //当日创建任务数量
    private int taskCreatNum;

    //当日完成任务数量
    private int taskSignNum;

    //当日收益
    private int timePoint;

    public Date getDateCreat() {
        return dateCreat;
    }

    public String getDateString() {
        return dateString;
    }

    public String getId() {
        return id;
    }

    public int getTaskCreatNum() {
        return taskCreatNum;
    }

    public int getTaskSignNum() {
        return taskSignNum;
    }

    public int getTimePoint() {
        return timePoint;
    }

    /**
     * dateCreat and dateString are set separately and nothing here keeps them in step, so updating
     * one does not update the other.
     */
    public void setDateCreat(Date dateCreat) {
        this.dateCreat = dateCreat;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskCreatNum(int taskCreatNum) {
        this.taskCreatNum = taskCreatNum;
    }

    public void setTaskSignNum(int taskSignNum) {
        this.taskSignNum = taskSignNum;
    }

    /**
     * The counts and earnings are primitive int, so unset values read as 0.
     */
    public void setTimePoint(int timePoint) {
        this.timePoint = timePoint;
    }
}
