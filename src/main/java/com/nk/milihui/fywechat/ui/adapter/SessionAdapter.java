/*
 * Binds chat messages to RecyclerView rows, choosing each row's layout from the message's type
 * string and direction. getItemViewType returns a layout resource id as the view type: direction 1
 * selects the sending layout, and any other direction selects the receiving one. For each row,
 * convert fills in the time header, content, avatar, name, send status and click handlers, in that
 * order. mData is the list given to the constructor. It is read to compare a row with the one
 * before it, and the resend path removes entries from it. The presenter and slTarget are used only
 * when a failed message is resent.
 */
package com.nk.milihui.fywechat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.FinishTaskManageAdapter;
import com.nk.milihui.HAdapter.GoodsOrderItemAdapter;
import com.nk.milihui.HAdapter.MyOrderAdapter;
import com.nk.milihui.HAdapter.RecycleImageListAdapter;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.activity.FinishTaskManageActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrdersActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyPushTaskActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.SimpleDividerItemDecoration;
import com.nk.milihui.fywechat.emoji.MoonUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.lqradapter.LQRAdapterForRecyclerView;
import com.nk.milihui.fywechat.ui.lqradapter.LQRViewHolderForRecyclerView;
import com.nk.milihui.fywechat.ui.presenter.SessionAtPresenter;
import com.nk.milihui.fywechat.util.ChatFunctionUtils;
import com.nk.milihui.fywechat.util.TimeUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Des：聊天消息的adapter
 */

public class SessionAdapter extends LQRAdapterForRecyclerView<LocalMessageBean> {

    //region View type常量
    private static final  int UNDEFINE_MSG = R.layout.item_msg_undefine;
    /**
     * Each view-type constant is the layout id itself, so rows that share a layout also share a
     * view type and recycle into each other's holders.
     */
    private static final int RECEIVE_TEXT = R.layout.item_msg_receive_text;
    private static final int RECEIVE_LOCATION = R.layout.item_msg_receive_location;
    private static final int RECEIVE_IMAGE = R.layout.item_msg_receive_image;
    private static final int RECEIVE_VOICE = R.layout.item_msg_receive_voice;
    private static final int RECEIVE_VIDEO = R.layout.item_msg_receive_video;
    private static final  int RECEIVE_STICKER = R.layout.item_msg_receive_sticker;
    private static final  int RECEIVE_NOTIFICATION = R.layout.item_msg_receive_notification;
    /**
     * RECALL_NOTIFICATION has the same value as RECEIVE_NOTIFICATION, so type "9" rows use the
     * notification layout whatever their direction.
     */
    private static final  int RECALL_NOTIFICATION = R.layout.item_msg_receive_notification;
    private static final  int RECEIVE_RED_PACKET = R.layout.item_msg_red_packet;
    private static final  int RECEIVE_RED_GOLD_COIN_PACKET = R.layout.item_msg_red_gold_coin_packet;
    private static final  int RECEIVE_RED_TIXIAN_PACKET = R.layout.item_msg_tixian_packet;
    /**
     * All four card constants point at item_msg_receive_card, so a recycled card row may have last
     * shown a type 5, 6 or 7 message. This is why setView installs a fresh adapter on every bind.
     */
    private static final  int RECEIVE_NORMAL_TASK_ANSWER_PACKET=R.layout.item_msg_receive_card;
    private static final  int RECEIVE_LONG_TASK_ANSWER_PACKET=R.layout.item_msg_receive_card;
    private static final  int RECEIVE_GOODS_ORDER_PACKET=R.layout.item_msg_receive_card;
    private static final  int RECEIVE_GOODS_ORDER_ITEM_PACKET=R.layout.item_msg_receive_card;


    /**
     * These are the sending-side layouts, picked in getItemViewType when getMessageDirection() is
     * 1.
     */
    private static final int SEND_TEXT = R.layout.item_msg_send_text;
    private static final int SEND_LOCATION = R.layout.item_msg_send_location;
    private static final int SEND_IMAGE = R.layout.item_msg_send_image;
    private static final int SEND_VOICE = R.layout.item_msg_send_voice;
    private static final int SEND_VIDEO = R.layout.item_msg_send_video;
    private static final int SEND_STICKER = R.layout.item_msg_send_sticker;
    private static  final int SEND_RED_PACKET=R.layout.item_red_packet_send;
    private static  final int SEND_RED_GOLD_COIN_PACKET=R.layout.item_red_packet_send_gold_coin;
    private static  final int SEND_RED_TIXIAN_PACKET=R.layout.item_red_packet_send_tixian;
    /**
     * The four sending card types share item_object_send, in the same way as the receiving cards
     * above.
     */
    private static final  int SEND_NORMAL_TASK_ANSWER_PACKET=R.layout.item_object_send;
    private static final  int SEND_LONG_TASK_ANSWER_PACKET=R.layout.item_object_send;
    private static final  int SEND_GOODS_ORDER_PACKET=R.layout.item_object_send;
    private static final  int SEND_GOODS_ORDER_ITEM_PACKET=R.layout.item_object_send;



    //endregion
    private final List<LocalMessageBean> mData;
    /**
     * slTarget is passed to mPresenter.setAdapter after a successful resend call.
     */
    private  final Sys_login slTarget;
    private final Context mContext;
    /**
     * The presenter is used only in the resend path, to refresh the list and send the text again.
     */
    private final SessionAtPresenter mPresenter;

    /**
     * 创建
     */
    public SessionAdapter(Context context, List<LocalMessageBean> data, SessionAtPresenter presenter,
                          Sys_login slTarget) {
        super(context, data);
        mContext=context;
        mData=data;
        mPresenter=presenter;
        this.slTarget=slTarget;


    }

    /**
     * Shows the tv_time header on the first row, or when this message was sent more than 5 * 60 *
     * 1000 = 300000 after the previous one. Example: previous 1,000,000 and current 1,400,000
     * gives a gap of 400,000, so the header shows. A current time of 1,200,000 gives 200,000, so
     * it is hidden. A gap of exactly 300,000 is also hidden.
     */
    private void setTime(LQRViewHolderForRecyclerView helper, LocalMessageBean item, int position) {
        int type=item.getMessageDirection();
        long   sendTime = item.getSendTime();
        //第一条消息的时间置顶显示
        if (position > 0) {
            // position must be an index into mData, because the previous message is looked up in
            // that list directly.
            LocalMessageBean msgPre = mData.get(position - 1);
            int  typePre=msgPre.getMessageDirection();
            long sendTimePre = msgPre.getSendTime();
            if (sendTime - sendTimePre > 5 * 60 * 1000) {
                    //消息间隔大于5分钟就显示时间间隔
                    helper.setViewVisibility(R.id.tv_time, View.VISIBLE).setText(R.id.tv_time, TimeUtils.getMsgFormatTime(sendTime));
            } else {
                // The header must be hidden explicitly, or a recycled holder would keep the time
                // shown by an earlier row.
                helper.setViewVisibility(R.id.tv_time, View.GONE);
            }
        } else {
            // Position 0 has no predecessor, so the first message always shows its time.
            helper.setViewVisibility(R.id.tv_time, View.VISIBLE).setText(R.id.tv_time, TimeUtils.getMsgFormatTime(sendTime));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is compared as a string literal, so a null or unlisted type (for
        // example "8") falls through to UNDEFINE_MSG. Example: type "3" with direction 0 returns
        // RECEIVE_RED_PACKET, and with direction 1 returns SEND_RED_PACKET.
        LocalMessageBean localMessageBean = mData.get(position);
        int type = localMessageBean.getMessageDirection();
        if ("1".equals(localMessageBean.getMessageType())) {
            return type == 1 ? SEND_TEXT : RECEIVE_TEXT;
        } else if ("2".equals(localMessageBean.getMessageType())) {
            return type == 1 ? SEND_IMAGE : RECEIVE_IMAGE;
        } else if ("3".equals(localMessageBean.getMessageType())) {
            return type ==1 ? SEND_RED_PACKET : RECEIVE_RED_PACKET;
        } else if ("4".equals(localMessageBean.getMessageType())) {
            return type == 1 ? SEND_RED_TIXIAN_PACKET : RECEIVE_RED_TIXIAN_PACKET;
        }else if ("5".equals(localMessageBean.getMessageType())){
            return type == 1 ? SEND_GOODS_ORDER_PACKET : RECEIVE_GOODS_ORDER_PACKET;
        }else if ("6".equals(localMessageBean.getMessageType())){
            return type == 1 ? SEND_GOODS_ORDER_ITEM_PACKET : RECEIVE_GOODS_ORDER_ITEM_PACKET;
        }else if ("7".equals(localMessageBean.getMessageType())) {
            return type == 1 ? SEND_NORMAL_TASK_ANSWER_PACKET : RECEIVE_NORMAL_TASK_ANSWER_PACKET;
        }else if ("9".equals(localMessageBean.getMessageType())) {
            // Type "9" ignores direction and always uses the notification layout.
            return RECALL_NOTIFICATION;
        }else if ("10".equals(localMessageBean.getMessageType())) {
            return type == 1 ? SEND_RED_GOLD_COIN_PACKET : RECEIVE_RED_GOLD_COIN_PACKET;
        }else {
            return UNDEFINE_MSG;
        }
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView helper, LocalMessageBean item, int position) {
        // setTime and setView run for every type, but the four helpers after setView each return
        // early for type "9" rows.
        setTime(helper, item, position);
        setView(helper, item, position);
        setAvatar(helper, item, position);
        setName(helper, item, position);
        setStatus(helper, item, position);
        setOnClick(helper, item, position);
    }



    /**
     * 设置头像
     *
     */
    private void setAvatar(LQRViewHolderForRecyclerView helper, LocalMessageBean eMessage, int position) {
        // 判断是否发的通知消息,不包括撤回
        if ("9".equals(eMessage.getMessageType())) return;
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (eMessage.getMessageDirection()==1) {
            // Sent messages show the logged-in user's head image from the application, and
            // received ones show the head image stored on the message.
            Glide.with(mContext).load(EnjoyshopApplication.getSysLogin().getHeadimg())
                    .apply(ConstantUtils.optionscenterCrop).into(ivAvatar);
        } else {
            Glide.with(mContext).load(eMessage.getTargetHeadImage())
                    .apply(ConstantUtils.optionscenterCrop).into(ivAvatar);
        }

    }

    /**
     * 设置用户名
     *
     */
    private void setName(LQRViewHolderForRecyclerView helper, LocalMessageBean eMessage, int position) {
        // 判断是否发的通知消息,不包括撤回
        if ("9".equals(eMessage.getMessageType())) return;

        // Both branches hide tv_name, so the name view is hidden for every conversation type.
        if (eMessage.getConvertionType() == 1) {
            helper.setViewVisibility(R.id.tv_name, View.GONE);
        } else {
            helper.setViewVisibility(R.id.tv_name, View.GONE);
        }
    }

    /**
     * 设置内容布局
     *
     * @param helper
     */
    private void setView(LQRViewHolderForRecyclerView helper, final LocalMessageBean item, int position) {
        // Text content is passed to MoonUtils together with the tv_text view, which sets the
        // displayed text including face expressions.
        if( "1".equals(item.getMessageType())){
            View textView= helper.getView(R.id.tv_text);
            MoonUtils.identifyFaceExpression(mContext, textView, item.getMessageContent(), 0);
        }else if ("2".equals(item.getMessageType())){
            // Image paths are stored as one string joined by '#'. "a.jpg#b.jpg" becomes two
            // UserViewInfo entries, shown in a nested grid.
            String [] imgs = item.getMessageImagePath().split("#");
            List<UserViewInfo> userViewInfoList = new ArrayList<UserViewInfo>();
            for (int j = 0; j < imgs.length; j++) {
                UserViewInfo userViewInfo = new UserViewInfo(  imgs[j]);
                userViewInfoList.add(userViewInfo);
            }
            RecyclerView mRecyclerView= helper.getView(R.id.recyclerView);
            // A new three-column grid manager is set on each bind, replacing whatever the recycled
            // holder had.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        if(item.getMessageDirection()==1){
            // Sent image rows switch the grid to right-to-left, so the thumbnails line up on the
            // sender's side.
            mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }
            RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(userViewInfoList,
                    mContext, mRecyclerView);


            mRecyclerView.setAdapter(recycleImageListAdapter);
        } else if ("3".equals(item.getMessageType())){

            // Concatenating with "" turns the read-receipt value, whatever its type, into the
            // string shown in tv_from.
            helper.setText(R.id.tv_from,"" + item.getReadReceiptinfo());
            helper.setText(R.id.tv_label, item.getMessageContent());

        } else  if ("4".equals(item.getMessageType())){
            helper.setText(R.id.tv_from,"" + item.getReadReceiptinfo());
            helper.setText(R.id.tv_label, item.getMessageContent());

        }else if ("5".equals(item.getMessageType())){
            // The order card is rebuilt from the message's JSON data and shown as a one-element
            // list in a nested RecyclerView using MyOrderAdapter.
            BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer= JsonUtils.fromJson(item.getData(), BaiChuangHuiGoodsOrderServer.class);
            RecyclerView mRecyclerView= helper.getView(R.id.recycler_view);
            List<BaiChuangHuiGoodsOrderServer> groupList=new ArrayList<>();
            groupList.add(baiChuangHuiGoodsOrderServer);
            MyOrderAdapter myOrderAdapter =new MyOrderAdapter(groupList,mContext, "wx",null);
            mRecyclerView.setAdapter(myOrderAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            myOrderAdapter.setOnItemClickListener(new MyOrderAdapter.OnOrderItemClickListener() {
                @Override
                public void onItemClick(View view, BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer) {
                    // ClickUtil.isFastClick drops repeated taps, so one burst of clicks opens the
                    // order screen at most once per accepted click.
                    if(ClickUtil.isFastClick()){
                        return;
                    }
                    // Only the sender's copy of the card opens MyOrdersActivity. Taps on a
                    // received card do nothing.
                    if(item.getMessageDirection()==1){
                        Intent intent_getorder=new Intent( mContext,MyOrdersActivity.class);
                        mContext.startActivity(intent_getorder);
                    }

                }
            });

        }else if ("6".equals(item.getMessageType())){
            // The order item is parsed from the message's JSON data and shown alone in a
            // one-column vertical staggered grid.
            BaiChuangHuiGoodsOrderItem baiChuangHuiGoodsOrderItem= JsonUtils.fromJson(item.getData(), BaiChuangHuiGoodsOrderItem.class);
            RecyclerView mRecyclerView= helper.getView(R.id.recycler_view);
            List<BaiChuangHuiGoodsOrderItem> groupList=new ArrayList<>();
            groupList.add(baiChuangHuiGoodsOrderItem);
            GoodsOrderItemAdapter goodsOrderItemAdapter=new GoodsOrderItemAdapter("select",0,"",groupList,0,mContext);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setAdapter(goodsOrderItemAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            goodsOrderItemAdapter.setOnItemClickListener(new GoodsOrderItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(ClickUtil.isFastClick()){
                        return;
                    }
                    // As with type "5", only sent cards navigate to MyOrdersActivity, after the
                    // fast-click check.
                    if(item.getMessageDirection()==1){
                        Intent intent_getorder=new Intent( mContext,MyOrdersActivity.class);
                        mContext.startActivity(intent_getorder);
                    }

                }

            });

        } else if ("7".equals(item.getMessageType())){
            // The task answer is parsed from the message's JSON data and wrapped in a one-element
            // list for FinishTaskManageAdapter.
            TaskCenterAnswer taskCenterAnswer = JsonUtils.fromJson(item.getData(), TaskCenterAnswer.class);
            RecyclerView mRecyclerView= helper.getView(R.id.recycler_view);
            List<TaskCenterAnswer> groupList=new ArrayList<>();
            groupList.add(taskCenterAnswer);
            FinishTaskManageAdapter finishTaskManageAdapter=new FinishTaskManageAdapter(groupList,"normal",mContext,null,"wx");
            mRecyclerView.setAdapter(finishTaskManageAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // 设置分隔线
            Drawable shape = ContextCompat.getDrawable(mContext, R.drawable.shape_recyclerview_divider_gray);
            // The divider is added only when the view has no decoration yet. Recycled holders are
            // bound many times, and each bind would otherwise stack another divider.
            if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext, shape, 2));
            finishTaskManageAdapter.setOnItemClickListener(new FinishTaskManageAdapter.OnEditTaskItemClickListener() {
                @Override
                public void onNormalTaskAnswerItemClick(View view, TaskCenterAnswer taskCenterAnswer) {
                    // A sender tap opens FinishTaskManageActivity with tasktype "normal", while a
                    // receiver tap opens MyPushTaskActivity with no extras.
                    int  msgType=item.getMessageDirection();
                    boolean isSender = msgType == 1;
                    Bundle mBundle = new Bundle();
                    if (isSender) {
                        Intent intent = new Intent(mContext, FinishTaskManageActivity.class);
                        mBundle.putString("tasktype","normal");
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MyPushTaskActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });

        } else if ("9".equals(item.getMessageType())){
            // Notification and recall rows only set tv_content from the message content.
            helper.setText(R.id.tv_content,  item.getMessageContent());
        } else if ("10".equals(item.getMessageType())){
            // Gold-coin packets fill the same tv_from and tv_label fields as types "3" and "4".
            helper.setText(R.id.tv_from,"" + item.getReadReceiptinfo());
            helper.setText(R.id.tv_label, item.getMessageContent());

        }else {
            // Unknown types show a toast each time the row is bound, so scrolling the row back
            // into view shows it again.
            ToastUtils.showSafeToast(mContext,"消息格式异常");
        }

    }

    /**
     * 设置信息发送状态
     */
    private void setStatus(LQRViewHolderForRecyclerView helper, LocalMessageBean item, int position) {
        // 判断是否发的通知消息,不包括撤回
        if ("9".equals(item.getMessageType())) return;

        // Send status applies only to text rows: 10 shows the progress bar, 20 shows the resend
        // button, and 30 hides both. Any other value changes neither view, so the holder keeps its
        // previous state.
        if("1".equals(item.getMessageType())){
                int sendStatus=item.getSendStatus();
            if (10 == (sendStatus)) {//发送中
                helper.setViewVisibility(R.id.pb, View.VISIBLE).setViewVisibility(R.id.btn_re_send, View.GONE);
            } else if (20 == (sendStatus)) {//失败
                helper.setViewVisibility(R.id.pb, View.GONE).setViewVisibility(R.id.btn_re_send, View.VISIBLE);
            } else if (30 == (sendStatus)) {
                helper.setViewVisibility(R.id.pb, View.GONE).setViewVisibility(R.id.btn_re_send, View.GONE);
            }

        }
        else if("2".equals(item.getMessageType())){
            RecyclerView mRecyclerView= helper.getView(R.id.recyclerView);
        }


    }

    /**
     * Wires the resend button for every type except "9". The resend request is identified only by
     * the message id.
     */
    private void setOnClick(LQRViewHolderForRecyclerView helper, final LocalMessageBean item, final int position) {
        // 判断是否发的通知消息,不包括撤回
        if ("9".equals(item.getMessageType())) return;

        // The handler captures this bind's item, and it is replaced on every bind.
        helper.getView(R.id.btn_re_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //重发
                new ChatFunctionUtils().
                        ChatReSendMessage( item.getMessageId(), new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String tData) {
                               //得到tData后，去掉本地的这条消息，再重新发送
                                if(tData.trim().contains("failback")){
                                    return;
                                }
                                // The old entry is removed before the text is resent, so the
                                // original and the resent copy do not both appear.
                                mData.remove(item);
                                mPresenter.setAdapter( slTarget);
                                String messageType = item.getMessageType();
                                if ("1".equals(messageType)) {
                                            // The resent text goes to the presenter's own slTarget
                                            // field, not to this adapter's slTarget.
                                            mPresenter.sendTextMsg(item.getMessageContent(), mPresenter.slTarget);
                                } else if ( "2".equals(messageType)) {
                                    // 图片消息不做处理
                                } else {
                                    // Only text messages can be resent here. Image messages are
                                    // removed without being resent, and any other type shows a
                                    // toast after its removal.
                                    ToastUtils.showSafeToast(mContext,"消息类型异常");
                                }
                            }

                            @Override
                            public void onError(String msg) {

                            }

                        });
            }
        });

        helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
