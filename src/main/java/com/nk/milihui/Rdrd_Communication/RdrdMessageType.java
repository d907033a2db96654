/*
 * Constants for RdrdMessage.type. The field is serialized as-is, so the string values, not the
 * constant names, appear in the XML exchanged over the connection.
 */
package com.nk.milihui.Rdrd_Communication;

public class RdrdMessageType {
    //系统信息
    public static final String MSG_TYPE_SYSTEN_INFO_RECEIVE = "system_info_receive";


    //登录
    public static final String MSG_TYPE_LOGIN = "login";
    //任务答案全部通过
    public static final String MSG_TYPE_TASK_ANSWER_PASS_ALL = "taskanswerpassall";
    //跑腿任务答案提交
    public static final String MSG_TYPE_NORMAL_TASK_ANSWER_SUBMIT = "normaltaskanswersubmit";
    //撤回消息
    public static final String MSG_TYPE_RECALL= "messagerecall";
    //新聊天信息
    public static final String MSG_TYPE_NEW_CHATMESSAGE= "newchatmessage";
    //登录token管理
    public static final String MSG_TYPE_LOGIN_TOKEN_MANAGE = "loginTokenUpdate";
    //心跳检测
    public static final String MSG_TYPE_HEART_DECTION = "heartdection";
}
