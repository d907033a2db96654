/*
 * Holds one task record as private fields: its ID, type, route, creator, buyer contact, linked
 * ground ID, creation and appointment times, state, time limit, price and pick code. Each field
 * has one getter that returns it and one setter that stores whatever value it is given, null
 * included. No method checks a value or ties one field to another, so any rule between fields,
 * such as yuyueTime coming after taskCreattime, is left to callers.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.util.Date;

public class GroundTask {
    private String taskId;//任务ID
    private String taskType;//任务类型
    private String taskIntroduction;//任务简介
    /**
     * Date is mutable, and setTaskCreattime and getTaskCreattime hand the same instance in and
     * out, so changing a Date after setting or getting it also changes this task's value; the same
     * holds for yuyueTime.
     */
    private Date taskCreattime;//任务创建时间
    private String taskStartAddress;//任务起点
    private String taskEndAddress;//任务终点
    private String taskCreatHead;//任务的创建者头像
    private String taskCreatuser;//任务的创建者ID
    private String groundId;//订单ID
    private String buyUserPhone;//买家联系电话
    private Date yuyueTime;//预约时间
    /**
     * Boxed Integer, so it stays null until set, and assigning a null value to an int unboxes it
     * and throws NullPointerException; taskLimitMinute behaves the same way.
     */
    private Integer taskState;//任务状态
    private Integer taskLimitMinute;//限时接单
    /**
     * Primitive double, so an unset price reads as 0.0 and cannot be told apart from a real zero;
     * binary floating point also means adding 0.1 and 0.2 gives 0.30000000000000004 rather than
     * 0.3.
     */
    private double taskPrice;//任务金额
    private String buyUserName;//买家姓名
    /**
     * Like the other String fields, shopOwner and pickCode stay null until their setters run.
     */
    private String shopOwner;
    private String pickCode;

    public String getBuyUserName() {
        return buyUserName;
    }

    public String getBuyUserPhone() {
        return buyUserPhone;
    }

    public String getGroundId() {
        return groundId;
    }

    public String getPickCode() {
        return pickCode;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public String getTaskCreatHead() {
        return taskCreatHead;
    }

    public Date getTaskCreattime() {
        return taskCreattime;
    }

    public String getTaskCreatuser() {
        return taskCreatuser;
    }

    public String getTaskEndAddress() {
        return taskEndAddress;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskIntroduction() {
        return taskIntroduction;
    }

    public Integer getTaskLimitMinute() {
        return taskLimitMinute;
    }

    public double getTaskPrice() {
        return taskPrice;
    }

    public String getTaskStartAddress() {
        return taskStartAddress;
    }

    public Integer getTaskState() {
        return taskState;
    }

    public String getTaskType() {
        return taskType;
    }

    public Date getYuyueTime() {
        return yuyueTime;
    }

    public void setBuyUserName(String buyUserName) {
        this.buyUserName = buyUserName;
    }

    public void setBuyUserPhone(String buyUserPhone) {
        this.buyUserPhone = buyUserPhone;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public void setTaskCreatHead(String taskCreatHead) {
        this.taskCreatHead = taskCreatHead;
    }

    public void setTaskCreattime(Date taskCreattime) {
        this.taskCreattime = taskCreattime;
    }

    public void setTaskCreatuser(String taskCreatuser) {
        this.taskCreatuser = taskCreatuser;
    }

    public void setTaskEndAddress(String taskEndAddress) {
        this.taskEndAddress = taskEndAddress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskIntroduction(String taskIntroduction) {
        this.taskIntroduction = taskIntroduction;
    }

    public void setTaskLimitMinute(Integer taskLimitMinute) {
        this.taskLimitMinute = taskLimitMinute;
    }

    public void setTaskPrice(double taskPrice) {
        this.taskPrice = taskPrice;
    }

    public void setTaskStartAddress(String taskStartAddress) {
        this.taskStartAddress = taskStartAddress;
    }

    /**
     * Passing null puts the state back to unset, and any int value is accepted with no range
     * check.
     */
    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setYuyueTime(Date yuyueTime) {
        this.yuyueTime = yuyueTime;
    }
}
