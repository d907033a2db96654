/*
 * Pulls an account's pending chat messages from the server, drops senders on the local chat
 * blacklist, and stores each remaining message in two local tables. One table holds a per-contact
 * conversation summary, which is inserted or updated. The other is the message log, which gets one
 * row per message. After each stored message it broadcasts "update_current_session" with that
 * message, then broadcasts "update_conversations" once after the batch. The other methods send GET
 * requests to the server URL plus an endpoint, with username, token and an "interface" parameter.
 * A "success" reply to the heartbeat login starts HeartBeatService if it is not already running.
 */
package com.nk.milihui.Rdrd_Communication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;

import androidx.core.content.ContextCompat;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HService.HeartBeatService;
import com.nk.milihui.Rdrd_Communication.database.HistoryMessageBean;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.Utils;
import com.nk.milihui.Rdrd_Sqlite3.localChatBlackManage;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.db.model.ChatMessageBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import com.nk.milihui.HUtils.JsonUtils;

public class CommuniCationFun {
    /**
     * Taken from BaseApp when the object is built; only the instance method startHeartBeatService
     * uses it.
     */
    private final Context context;

    public CommuniCationFun() {
        context= BaseApp.getContext();
    }

    /**
     * The work happens in the async callback. A reply containing "failback" anywhere is treated as
     * nothing to do, so nothing is stored and no broadcast is sent.
     */
    public static void getNewChatMessage(String username) {
        TaskRequestInterface.getNewChatMessage(username,new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result.trim().contains("failback")){
                    return;
                }
                // Read once per reply and reused for every message in the batch.
                List<localChatBlackManage> blackList = EnjoyshopApplication.getDatabaseService().localChatBlackManageGetAllInfo();
                List<ChatMessageBean> data=JsonUtils.parseList(result.trim(), ChatMessageBean.class);
                for (int i = 0; i <data.size() ; i++) {
                    ChatMessageBean mData=data.get(i);
                    if(isInChatBlackList(mData.getSenderUserid(),blackList)){
                        continue;
                    }
                    LogUtils.d(":"+JsonUtils.toJson(mData));
                    // An empty list means there is no conversation summary yet for this sender
                    // under the logged-in account.
                    List<HistoryMessageBean> list=EnjoyshopApplication.getDatabaseService().HistoryMessageTable_GetinfoBytargetAccount(mData.getSenderUserid(),username);
                    // Messages of type "9" start the shared media player and a one-second
                    // vibration, but only when the player is not already playing. A burst of such
                    // messages therefore triggers the sound once while it plays. Vibration is
                    // limited to API 26+, where VibrationEffect exists.
                    if("9".equals(mData.getMessageType())){
                        if(!EnjoyshopApplication.mediaPlayer.isPlaying()){
                            EnjoyshopApplication.mediaPlayer.start();
                            //开启手机震动
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                                EnjoyshopApplication.mVibrator.vibrate(vibrationEffect);
                            }
                        }

                    }
                    // A new summary starts with an unread count of 1, not pinned, unread, shown,
                    // and with an empty remark name. Direction 2 is used for every incoming record
                    // written here.
                    if(list.size()==0){
                        HistoryMessageBean inserthmb=new HistoryMessageBean();
                        inserthmb.setTargetNickName(mData.getSendNickName());
                        inserthmb.setTargetAccount(mData.getSenderUserid());
                        inserthmb.setTargetHeadImage(mData.getSendHeadImage());
                        inserthmb.setMessageType(mData.getMessageType());
                        inserthmb.setMessageContent(mData.getContent());
                        inserthmb.setSendTime(mData.getSentTime().getTime());
                        inserthmb.setReceiveTime(new Date().getTime());
                        inserthmb.setConvertionType(mData.getConversationType());
                        inserthmb.setIsToped("0");
                        inserthmb.setIsReaded("0");
                        inserthmb.setIsShowed("1");
                        inserthmb.setRemardName("");
                        inserthmb.setUnreadNum(1);
                        inserthmb.setMessageId(mData.getMessageId());
                        inserthmb.setMessageDirection(2);
                        inserthmb.setSendStatus(mData.getSentStatus());
                        inserthmb.setLoginAccount(username);
                        EnjoyshopApplication.getDatabaseService().HistoryMessageTable_insertData(inserthmb);
                    }else{
                        // An update keeps the stored pinned flag and remark name and adds one to
                        // the unread count, so a stored 3 becomes 4. All other fields are
                        // overwritten, so the summary reflects the latest message.
                        HistoryMessageBean updatehmb=list.get(0);
                        updatehmb.setTargetNickName(mData.getSendNickName());
                        updatehmb.setTargetAccount(mData.getSenderUserid());
                        updatehmb.setTargetHeadImage(mData.getSendHeadImage());
                        updatehmb.setMessageType(mData.getMessageType());
                        updatehmb.setMessageContent(mData.getContent());
                        updatehmb.setSendTime(mData.getSentTime().getTime());
                        updatehmb.setReceiveTime(new Date().getTime());
                        updatehmb.setConvertionType(mData.getConversationType());
                        updatehmb.setIsToped(list.get(0).getIsToped());
                        updatehmb.setIsReaded("0");
                        updatehmb.setIsShowed("1");
                        updatehmb.setRemardName(list.get(0).getRemardName());
                        updatehmb.setUnreadNum(list.get(0).getUnreadNum()+1);
                        updatehmb.setMessageId(mData.getMessageId());
                        updatehmb.setMessageDirection(2);
                        updatehmb.setSendStatus(mData.getSentStatus());
                        updatehmb.setLoginAccount(username);
                        EnjoyshopApplication.getDatabaseService().HistoryMessageTable_updateData(updatehmb);
                    }

                    // Each non-blacklisted message also gets its own log row, which adds the image
                    // path, extra data and read-receipt info that the summary does not keep.
                    LocalMessageBean lmb=new LocalMessageBean();
                    lmb.setTargetNickName(mData.getSendNickName());
                    lmb.setTargetAccount(mData.getSenderUserid());
                    lmb.setTargetHeadImage(mData.getSendHeadImage());
                    lmb.setMessageType(mData.getMessageType());
                    lmb.setMessageContent(mData.getContent());
                    lmb.setMessageImagePath(mData.getImgPath());
                    lmb.setSendTime(mData.getSentTime().getTime());
                    lmb.setReceiveTime(new Date().getTime());
                    lmb.setConvertionType(mData.getConversationType());
                    lmb.setMessageId(mData.getMessageId());
                    lmb.setMessageDirection(2);
                    lmb.setSendStatus(mData.getSentStatus());
                    lmb.setLoginAccount(username);
                    lmb.setData(mData.getData());
                    lmb.setReadReceiptinfo(mData.getReadReceiptinfo());

                    EnjoyshopApplication.getDatabaseService().LocalMessageBeanTable_insertData(lmb);
                    LogUtils.d("BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(AppConst.UPDATE_CURRENT_SESSION, lmb)");
                    // Sent once per stored message and carries the bean, so an open chat can add
                    // it.
                    BroadcastManager.getInstance(UIUtils.getContext())
                            .sendBroadcast("update_current_session", lmb);

                }
                LogUtils.d("BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(AppConst.UPDATE_CONVERSATIONS)");
                // Sent after the loop even when the list was empty or every sender was
                // blacklisted.
                BroadcastManager.getInstance(UIUtils.getContext())
                        .sendBroadcast("update_conversations");

            }

            // Request failures are ignored, and no retry is made here.
            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Linear scan comparing the sender id with each blacklist account; a null or empty list means
     * no one is blocked.
     */
    private static boolean isInChatBlackList(String senderUserid, List<localChatBlackManage> blackList) {
        boolean isInChatBlackList=false;
        if(blackList==null||blackList.isEmpty()){
            return isInChatBlackList;
        }
        for(localChatBlackManage bean:blackList){
            if(senderUserid.equals(bean.getBlackAccount())){
                isInChatBlackList=true;
                break;
            }

        }
        return isInChatBlackList;
    }

    /**
     * The raw response body is passed to onSuccess without parsing, and any request failure is
     * reported as "err".
     */
    public static void requestNormalUserData(String username, HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface","get_userinfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }
    /**
     * Any response, whatever its body, sets lastDate on the application instance to now. A failure
     * is only logged, so lastDate keeps the time of the last answered heartbeat.
     */
    public static void sendHeartbeatPackage() {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface","HeartBeat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d("sendHeartbeatPackage response onError");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("sendHeartbeatPackage response:"+response);
                EnjoyshopApplication.getApplicationInstance().lastDate=new Date();
            }
        });
    }
    /**
     * Only a trimmed reply of exactly "success" starts the service; other replies and errors do
     * nothing. It is an instance method because startHeartBeatService needs the stored context.
     */
    public void HeartLoginData(String back) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("back", back);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface","HeartManageLogin");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("HeartLoginData response:"+response);
                if(response.trim().contains("failback")){
                    return;
                }
                if("success".equals(response.trim())){
                    startHeartBeatService();
                }
            }
        });
    }
    public void startHeartBeatService() {
        if (ContextCompat.checkSelfPermission(BaseApp.getContext(), Manifest.permission.POST_NOTIFICATIONS)== PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LogUtils.d("HeartBeatService startHeartBeatService");
        // The service is checked by class name first, so a running HeartBeatService is not started
        // a second time.
        if(!com.nk.milihui.HUtils.Utils.isServiceWork(context, HeartBeatService.class.getName())){
            LogUtils.d("HeartBeatService startHeartBeatService true");
            Intent intent=new Intent(context, HeartBeatService.class);
            context.startService(intent);
        }
    }

}
