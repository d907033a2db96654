/*
 * Holds one row of groundTaskModelTable, a task template that a ground point can handle. The field
 * names match the table's columns, and the class only stores and returns them, with no checks.
 */
package com.nk.milihui.Rdrd_Sqlite3;

/**
 * 网点能处理的任务模板
 */

public class GroundTaskModel {

    /**
     * modelId is the template's own key and is separate from the table's autoincrement _id.
     */
    private String modelId; //任务模板主键
    private String modelCreatuser; //任务模板创建网点id
    private String modelIntroduction;//任务模板介绍
    /**
     * The price is a whole Integer stored in an INTEGER column. Like modelLimitMinute, it is null
     * until set, so unboxing an unset value throws NullPointerException.
     */
    private Integer modelPrice;//任务模板价钱
    private String modelStartAddress;//开始地址
    private String modelEndAddress;//结束地址
    private String modelGroundName;//当前网点名称
    /**
     * This is a count of minutes; for example, 90 means an hour and a half.
     */
    private Integer modelLimitMinute;//任务模板限定完成的分钟
    /**
     * The phone number and contact nickname are kept as plain strings, with no format check.
     */
    private String modelPhone;//任务模板联系电话
    private String modelNickName;//任务模板联系人昵称

    public String getModelCreatuser() {
        return modelCreatuser;
    }

    public String getModelEndAddress() {
        return modelEndAddress;
    }

    public String getModelGroundName() {
        return modelGroundName;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelIntroduction() {
        return modelIntroduction;
    }

    public Integer getModelLimitMinute() {
        return modelLimitMinute;
    }

    public String getModelNickName() {
        return modelNickName;
    }

    public String getModelPhone() {
        return modelPhone;
    }

    public Integer getModelPrice() {
        return modelPrice;
    }

    public String getModelStartAddress() {
        return modelStartAddress;
    }

    public void setModelCreatuser(String modelCreatuser) {
        this.modelCreatuser = modelCreatuser;
    }

    public void setModelEndAddress(String modelEndAddress) {
        this.modelEndAddress = modelEndAddress;
    }

    public void setModelGroundName(String modelGroundName) {
        this.modelGroundName = modelGroundName;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelIntroduction(String modelIntroduction) {
        this.modelIntroduction = modelIntroduction;
    }

    public void setModelLimitMinute(Integer modelLimitMinute) {
        this.modelLimitMinute = modelLimitMinute;
    }

    public void setModelNickName(String modelNickName) {
        this.modelNickName = modelNickName;
    }

    public void setModelPhone(String modelPhone) {
        this.modelPhone = modelPhone;
    }

    public void setModelPrice(Integer modelPrice) {
        this.modelPrice = modelPrice;
    }

    public void setModelStartAddress(String modelStartAddress) {
        this.modelStartAddress = modelStartAddress;
    }
}
