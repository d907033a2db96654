/*
 * Holds one answer record to a task: its own ID, route, creator, type, state, time limit, price,
 * review and several times. It also carries taskId, groundId, buyUserPhone, yuyueTime and
 * pickCode, the same field names GroundTask uses, so an answer can be paired with a task by equal
 * values. Each private field has one getter that returns it and one setter that stores it as
 * given, with no checks or conversion.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.util.Date;

public class GroundTaskAnswer {
    private String answerId;//承接任务ID
    private String answerStartAddress;//承接任务起点
    private String answerEndAddress;//承接任务终点
    private String answerCreatHead;//承接任务的创建者头像
    private String answerCreatuser;//承接任务的创建者ID
    /**
     * Stored as given, and nothing in this class checks that a GroundTask with this taskId exists
     * or that the IDs agree with that task's groundId.
     */
    private String taskId;//任务ID
    private String answerType;//承接任务类型
    private String groundId;//订单ID
    private String buyUserPhone;//买家联系电话
    /**
     * Boxed Integer, null until set, so reading it into an int before setAnswerState has run
     * throws NullPointerException on unboxing; answerLimitMinute works the same way.
     */
    private Integer answerState;//承接任务状态
    private Integer answerLimitMinute;//限时取件
    /**
     * Primitive double, so an answer whose price was never set reads as 0.0, which looks the same
     * as a real zero price.
     */
    private double answerPrice;//承接任务金额
    private String answerIntroduction;//承接任务简介
    /**
     * All five Date fields are stored and returned as the same mutable instance, so a caller that
     * changes a Date after setting or getting it changes this record too.
     */
    private Date answerCreattime;//承接任务发布时间
    /**
     * No setter compares dates, so answerEndtime can precede answerCreattime and
     * finishDeliverytime can precede startDeliverytime, and either of them may be null.
     */
    private Date answerEndtime;//承接任务结束时间
    private Date yuyueTime;//预约时间
    private String answerReview;
    /**
     * A delivery duration comes from subtracting getTime() values, for example a finish of 601,000
     * ms minus a start of 1,000 ms gives 600,000 ms, which is ten minutes; both dates must be
     * non-null first.
     */
    private Date startDeliverytime;//开始取货时间
    private Date finishDeliverytime;//送达时间
    private String pickCode;//取件码
    /**
     * Getters return the field directly with no defaults, so any field not yet set comes back as
     * null, or as 0.0 for answerPrice.
     */
    public String getAnswerCreatHead() {
        return answerCreatHead;
    }
    public Date getAnswerCreattime() {
        return answerCreattime;
    }
    public String getAnswerCreatuser() {
        return answerCreatuser;
    }
    public String getAnswerEndAddress() {
        return answerEndAddress;
    }
    public Date getAnswerEndtime() {
        return answerEndtime;
    }
    public String getAnswerId() {
        return answerId;
    }
    public String getAnswerIntroduction() {
        return answerIntroduction;
    }
    public Integer getAnswerLimitMinute() {
        return answerLimitMinute;
    }
    public double getAnswerPrice() {
        return answerPrice;
    }
    public String getAnswerReview() {
        return answerReview;
    }
    public String getAnswerStartAddress() {
        return answerStartAddress;
    }
    public Integer getAnswerState() {
        return answerState;
    }
    public String getAnswerType() {
        return answerType;
    }
    public String getBuyUserPhone() {
        return buyUserPhone;
    }
    public Date getFinishDeliverytime() {
        return finishDeliverytime;
    }
    public String getGroundId() {
        return groundId;
    }
    public String getPickCode() {
        return pickCode;
    }
    public Date getStartDeliverytime() {
        return startDeliverytime;
    }
    public String getTaskId() {
        return taskId;
    }
    public Date getYuyueTime() {
        return yuyueTime;
    }
    public void setAnswerCreatHead(String answerCreatHead) {
        this.answerCreatHead = answerCreatHead;
    }
    public void setAnswerCreattime(Date answerCreattime) {
        this.answerCreattime = answerCreattime;
    }
    public void setAnswerCreatuser(String answerCreatuser) {
        this.answerCreatuser = answerCreatuser;
    }
    public void setAnswerEndAddress(String answerEndAddress) {
        this.answerEndAddress = answerEndAddress;
    }
    public void setAnswerEndtime(Date answerEndtime) {
        this.answerEndtime = answerEndtime;
    }
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
    public void setAnswerIntroduction(String answerIntroduction) {
        this.answerIntroduction = answerIntroduction;
    }
    public void setAnswerLimitMinute(Integer answerLimitMinute) {
        this.answerLimitMinute = answerLimitMinute;
    }
    public void setAnswerPrice(double answerPrice) {
        this.answerPrice = answerPrice;
    }
    public void setAnswerReview(String answerReview) {
        this.answerReview = answerReview;
    }
    public void setAnswerStartAddress(String answerStartAddress) {
        this.answerStartAddress = answerStartAddress;
    }
    public void setAnswerState(Integer answerState) {
        this.answerState = answerState;
    }
    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }
    public void setBuyUserPhone(String buyUserPhone) {
        this.buyUserPhone = buyUserPhone;
    }
    public void setFinishDeliverytime(Date finishDeliverytime) {
        this.finishDeliverytime = finishDeliverytime;
    }
    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }
    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }
    public void setStartDeliverytime(Date startDeliverytime) {
        this.startDeliverytime = startDeliverytime;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public void setYuyueTime(Date yuyueTime) {
        this.yuyueTime = yuyueTime;
    }
}
