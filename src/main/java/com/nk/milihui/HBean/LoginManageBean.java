/*
 * Gathers many unrelated values into one mutable holder: imei, token and login records, ground,
 * chat, icon, tools, group-buy, video and shop-goods lists, a concurrent map of goods lists, nine
 * APP_..._AD strings, and some numeric settings. Every member is a plain getter or setter with no
 * logic, so nothing ties the fields together. Any field may be null, 0 or 0.0 until something sets
 * it. Setters keep the references they are given, so a list or map handed in stays shared with the
 * caller, and edits on either side are visible to both.
 */
package com.nk.milihui.HBean;

import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.IconBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TokenManage;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.db.model.ChatMessageBean;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LoginManageBean {
    private String imei;
    private TokenManage tokenManage;
    private Sys_login sys_login;
    private GroundBean mainGroundBean;
    private List<GroundActivity> groundActivityList;
    private List<GroundGuanZhuBean> guanZhuBeanList;
    private List<ChatMessageBean> mslist;
    private List<IconBean> iconList;
    private List<ToolsBean> toolsBeanList;
    /**
     * ConcurrentHashMap lets several threads read and update entries at once, but it rejects null
     * keys and values with a NullPointerException. The map does not make the lists stored as its
     * values thread-safe.
     */
    private ConcurrentHashMap<String, List<BaiChuangHuiGoods>> goodsHashMap;
    /**
     * This is a primitive int, so it reads 0 until set and cannot be told apart from a real 0. No
     * range is enforced, so negative values are stored as well.
     */
    private int taskSignUpLimitMins;//报名过期时间

    /**
     * Each of these nine APP_..._AD strings is independent, null until set, and read back exactly
     * as stored. None is checked for format.
     */
    private String APP_SPLASH_AD;
    private String APP_COIN_EXCHANGE_AD;
    private String APP_CASH_DETAIL_RECORD_AD;
    private String APP_CURRENT_TO_RECHARGE_CASH_AD;
    private String APP_CURRENT_WITHDRAW_AD;
    private String APP_MYSELF_TASK_HISTORY_RECORD_AD;
    private String APP_SIGNUP_TASK_PAGE_AD;
    private String APP_TASK_REFRESH_TOTOP_AD;
    private String APP_HALL_HISTORY_RECORD_AD;//HallHistoryRecord

    /**
     * This primitive double reads 0.0 until set, and no range check is made on it.
     */
    private double uniappStartServerPoint;
    /**
     * Stored as a String, so comparing versions with compareTo orders them as text: "1.10" sorts
     * before "1.9".
     */
    private String apkVersion;//app版本号
    private List<GroupBuyMain> groupBuyMainList;
    private List<VideoResourceBean> datas;
    private UniAppServiceInfo uniAppServiceInfo;//uniapp服务
    private List<GroundShopGoodsBean> groundShopGoodsBeanList;

    public String getAPP_CASH_DETAIL_RECORD_AD() {
        return APP_CASH_DETAIL_RECORD_AD;
    }

    public String getAPP_COIN_EXCHANGE_AD() {
        return APP_COIN_EXCHANGE_AD;
    }

    public String getAPP_CURRENT_TO_RECHARGE_CASH_AD() {
        return APP_CURRENT_TO_RECHARGE_CASH_AD;
    }

    public String getAPP_CURRENT_WITHDRAW_AD() {
        return APP_CURRENT_WITHDRAW_AD;
    }

    public String getAPP_HALL_HISTORY_RECORD_AD() {
        return APP_HALL_HISTORY_RECORD_AD;
    }

    public String getAPP_MYSELF_TASK_HISTORY_RECORD_AD() {
        return APP_MYSELF_TASK_HISTORY_RECORD_AD;
    }

    public String getAPP_SIGNUP_TASK_PAGE_AD() {
        return APP_SIGNUP_TASK_PAGE_AD;
    }

    public String getAPP_SPLASH_AD() {
        return APP_SPLASH_AD;
    }

    public String getAPP_TASK_REFRESH_TOTOP_AD() {
        return APP_TASK_REFRESH_TOTOP_AD;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public List<VideoResourceBean> getDatas() {
        return datas;
    }

    /**
     * Returns the live map, not a copy. A caller's put or remove changes what every other holder
     * of this bean sees.
     */
    public ConcurrentHashMap<String, List<BaiChuangHuiGoods>> getGoodsHashMap() {
        return goodsHashMap;
    }

    public List<GroundActivity> getGroundActivityList() {
        return groundActivityList;
    }

    public List<GroundShopGoodsBean> getGroundShopGoodsBeanList() {
        return groundShopGoodsBeanList;
    }

    public List<GroupBuyMain> getGroupBuyMainList() {
        return groupBuyMainList;
    }

    public List<GroundGuanZhuBean> getGuanZhuBeanList() {
        return guanZhuBeanList;
    }

    public List<IconBean> getIconList() {
        return iconList;
    }

    public String getImei() {
        return imei;
    }

    public GroundBean getMainGroundBean() {
        return mainGroundBean;
    }

    public List<ChatMessageBean> getMslist() {
        return mslist;
    }

    public Sys_login getSys_login() {
        return sys_login;
    }

    public int getTaskSignUpLimitMins() {
        return taskSignUpLimitMins;
    }

    public TokenManage getTokenManage() {
        return tokenManage;
    }

    /**
     * Returns the stored list or null, because nothing here creates an empty list. Check for null
     * before iterating.
     */
    public List<ToolsBean> getToolsBeanList() {
        return toolsBeanList;
    }

    public UniAppServiceInfo getUniAppServiceInfo() {
        return uniAppServiceInfo;
    }

    public double getUniappStartServerPoint() {
        return uniappStartServerPoint;
    }

    public void setAPP_CASH_DETAIL_RECORD_AD(String APP_CASH_DETAIL_RECORD_AD) {
        this.APP_CASH_DETAIL_RECORD_AD = APP_CASH_DETAIL_RECORD_AD;
    }

    public void setAPP_COIN_EXCHANGE_AD(String APP_COIN_EXCHANGE_AD) {
        this.APP_COIN_EXCHANGE_AD = APP_COIN_EXCHANGE_AD;
    }

    public void setAPP_CURRENT_TO_RECHARGE_CASH_AD(String APP_CURRENT_TO_RECHARGE_CASH_AD) {
        this.APP_CURRENT_TO_RECHARGE_CASH_AD = APP_CURRENT_TO_RECHARGE_CASH_AD;
    }

    public void setAPP_CURRENT_WITHDRAW_AD(String APP_CURRENT_WITHDRAW_AD) {
        this.APP_CURRENT_WITHDRAW_AD = APP_CURRENT_WITHDRAW_AD;
    }

    public void setAPP_HALL_HISTORY_RECORD_AD(String APP_HALL_HISTORY_RECORD_AD) {
        this.APP_HALL_HISTORY_RECORD_AD = APP_HALL_HISTORY_RECORD_AD;
    }

    public void setAPP_MYSELF_TASK_HISTORY_RECORD_AD(String APP_MYSELF_TASK_HISTORY_RECORD_AD) {
        this.APP_MYSELF_TASK_HISTORY_RECORD_AD = APP_MYSELF_TASK_HISTORY_RECORD_AD;
    }

    public void setAPP_SIGNUP_TASK_PAGE_AD(String APP_SIGNUP_TASK_PAGE_AD) {
        this.APP_SIGNUP_TASK_PAGE_AD = APP_SIGNUP_TASK_PAGE_AD;
    }

    public void setAPP_SPLASH_AD(String APP_SPLASH_AD) {
        this.APP_SPLASH_AD = APP_SPLASH_AD;
    }

    public void setAPP_TASK_REFRESH_TOTOP_AD(String APP_TASK_REFRESH_TOTOP_AD) {
        this.APP_TASK_REFRESH_TOTOP_AD = APP_TASK_REFRESH_TOTOP_AD;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setDatas(List<VideoResourceBean> datas) {
        this.datas = datas;
    }

    /**
     * Replaces the whole map reference. Anyone still holding the map from an earlier
     * getGoodsHashMap call keeps working on the old map, not the new one.
     */
    public void setGoodsHashMap(ConcurrentHashMap<String, List<BaiChuangHuiGoods>> goodsHashMap) {
        this.goodsHashMap = goodsHashMap;
    }

    /**
     * Like the other list setters, this keeps the caller's list itself. Clearing or adding to that
     * list afterwards changes what getGroundActivityList returns.
     */
    public void setGroundActivityList(List<GroundActivity> groundActivityList) {
        this.groundActivityList = groundActivityList;
    }

    public void setGroundShopGoodsBeanList(List<GroundShopGoodsBean> groundShopGoodsBeanList) {
        this.groundShopGoodsBeanList = groundShopGoodsBeanList;
    }

    public void setGroupBuyMainList(List<GroupBuyMain> groupBuyMainList) {
        this.groupBuyMainList = groupBuyMainList;
    }

    public void setGuanZhuBeanList(List<GroundGuanZhuBean> guanZhuBeanList) {
        this.guanZhuBeanList = guanZhuBeanList;
    }

    public void setIconList(List<IconBean> iconList) {
        this.iconList = iconList;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMainGroundBean(GroundBean mainGroundBean) {
        this.mainGroundBean = mainGroundBean;
    }

    public void setMslist(List<ChatMessageBean> mslist) {
        this.mslist = mslist;
    }

    public void setSys_login(Sys_login sys_login) {
        this.sys_login = sys_login;
    }

    /**
     * Stores any int, including 0 or negative values, without clamping.
     */
    public void setTaskSignUpLimitMins(int taskSignUpLimitMins) {
        this.taskSignUpLimitMins = taskSignUpLimitMins;
    }

    public void setTokenManage(TokenManage tokenManage) {
        this.tokenManage = tokenManage;
    }

    public void setToolsBeanList(List<ToolsBean> toolsBeanList) {
        this.toolsBeanList = toolsBeanList;
    }

    /**
     * The UniAppServiceInfo is kept by reference and is neither copied nor checked. Passing null
     * simply clears the stored value.
     */
    public void setUniAppServiceInfo(UniAppServiceInfo uniAppServiceInfo) {
        this.uniAppServiceInfo = uniAppServiceInfo;
    }

    public void setUniappStartServerPoint(double uniappStartServerPoint) {
        this.uniappStartServerPoint = uniappStartServerPoint;
    }
}
