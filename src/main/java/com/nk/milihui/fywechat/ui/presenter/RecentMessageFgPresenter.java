package com.nk.milihui.fywechat.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.database.HistoryMessageBean;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.db.model.GroupMember;
import com.nk.milihui.fywechat.emoji.MoonUtils;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BasePresenter;
import com.nk.milihui.fywechat.ui.lqradapter.LQRAdapterForRecyclerView;
import com.nk.milihui.fywechat.ui.lqradapter.LQRViewHolderForRecyclerView;
import com.nk.milihui.fywechat.ui.view.IRecentMessageFgView;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.TimeUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.fywechat.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

public class RecentMessageFgPresenter extends BasePresenter<IRecentMessageFgView> {
    private final  String TAG="RecentMessageFgPresenter ";
    private LQRAdapterForRecyclerView<HistoryMessageBean> mAdapter;
    private final List<HistoryMessageBean> mData = new ArrayList<>();
    private CustomDialog mConversationMenuDialog;
    private int mUnreadCountTotal = 0;


    public RecentMessageFgPresenter(BaseActivity context) {
        super(context);
    }

    public void getConversations() {
        setAdapter();
        loadData();
    }

    /**
     * 会话过滤
     */
    private void filterData(List<HistoryMessageBean> data) {
        for (int i = 0; i < data.size(); i++) {
            HistoryMessageBean historyMessageBean = data.get(i);
            // keep only conversations of type 1 and type 2
            if (!(historyMessageBean.getConvertionType() == 1
                    || historyMessageBean.getConvertionType() == 2)) {
                data.remove(i);
                i--;
            } else if (historyMessageBean.getConvertionType() == 2) {
                // type 2 conversations are kept unchanged
            }
        }

        mUnreadCountTotal=0;
        for (HistoryMessageBean bean : data) {
            LogUtils.d(TAG + " content:"+bean.getMessageContent());
            mUnreadCountTotal+=bean.getUnreadNum();
        }
        LogUtils.d(TAG +"mUnreadCountTotal:"+mUnreadCountTotal);
        updateTotalUnreadView(data);
        LogUtils.d(TAG +"mData.size():"+mData.size());
        if (mAdapter!=null){
            LogUtils.d(TAG +"mAdapter.notifyDataSetChangedWrapper();");
            mAdapter.notifyDataSetChangedWrapper();
        }

    }

    /**
     * 更新总的未读数显示
     */
    private void updateTotalUnreadView(List<HistoryMessageBean> data) {
        if (data.size() > 0) {
            getView().getllRecentMessageNull().setVisibility(View.GONE);
            getView().getRvRecentMessage().setVisibility(View.VISIBLE);
        }

        if (mUnreadCountTotal > 0) {
            BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("fetch_recentmessage_complete",
                    String.valueOf(mUnreadCountTotal));
        } else {
            BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("fetch_recentmessage_complete", "0");
        }
    }

    private void loadData() {

        if (mAdapter != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        String user_id="";
        if (!("".equals(EnjoyshopApplication.getUsername2()))) {
            user_id=EnjoyshopApplication.getUsername2();
        }
        List<HistoryMessageBean> historyMessageBeans=EnjoyshopApplication.getDatabaseService().HistoryMessageTable_getallinfo(user_id);
        LogUtils.d(TAG + "historyList size:"+ historyMessageBeans.size());
        List<HistoryMessageBean> toplist=new ArrayList<>();
        List<HistoryMessageBean> untoplist=new ArrayList<>();
        for (int i=0;i<historyMessageBeans.size();i++){
            HistoryMessageBean bean=historyMessageBeans.get(i);
            LogUtils.d(TAG + "targetAccount:"+ bean.getTargetAccount()+"   "+"istop:"+ bean.getIsToped());
            if ("1".equals(bean.getIsToped())){
                LogUtils.d(TAG + "targetAccount:"+ bean.getTargetAccount()+"   "+"top");
                toplist.add(bean);
            }else {
                LogUtils.d(TAG + "targetAccount:"+ bean.getTargetAccount()+"   "+"untop");
                untoplist.add(bean);
            }
        }

        if (toplist.size()>0){
            mData.addAll(toplist);
        }
        if (untoplist.size()>0){
            mData.addAll(untoplist);
        }

        filterData(mData);

    }

    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new LQRAdapterForRecyclerView<HistoryMessageBean>(mContext, mData, R.layout.item_recent_message) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, HistoryMessageBean history, int position) {

                    if (history.getConvertionType()== 1) {
                        ImageView ivPortrait= helper.getView(R.id.ivPortrait);
                        Glide.with(RecentMessageFgPresenter.this.mContext).clear(ivPortrait);
                        Glide.with(RecentMessageFgPresenter.this.mContext).load(history.getTargetHeadImage()).apply(ConstantUtils.optionscenterCrop).into(ivPortrait);
                        String target= history.getTargetAccount();
                        String nick= history.getTargetNickName();
                        if (nick!=null&&!"".equals(nick)){
                            helper.setText(R.id.tvName, nick)
                                    .setText(R.id.tvDate, TimeUtils.getMsgFormatTime(history.getReceiveTime()))
                                    .setViewVisibility(R.id.ivGroupMsgNotify, View.GONE)
                                    .setViewVisibility(R.id.ivPortrait, View.VISIBLE);
                        }else {
                            helper.setText(R.id.tvName, StringUtils.getHideAccount(history.getTargetAccount()))
                                    .setText(R.id.tvDate, TimeUtils.getMsgFormatTime(history.getReceiveTime()))
                                    .setViewVisibility(R.id.ivGroupMsgNotify, View.GONE)
                                    .setViewVisibility(R.id.ivPortrait, View.VISIBLE);

                        }
                        LogUtils.d(TAG +" LQRAdapterForRecyclerView setText ok:");

                    } else {
                        LogUtils.d(TAG + " LQRAdapterForRecyclerView else branch:");


                    }

                    LogUtils.d(TAG + "R.id.tvCount getUnreadNum:" + history.getUnreadNum());
                    helper.setBackgroundColor(R.id.rlytItem, "1".equals(history.getIsToped())?
                            R.color.toplist:android.R.color.white)
                            .setText(R.id.tvCount, history.getUnreadNum() + "")
                            .setViewVisibility(R.id.tvCount, history.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);

                    TextView mTvLastMsg = helper.getView(R.id.tvLastMsg);

                    if ("1".equals(history.getMessageType())){
                        MoonUtils.identifyFaceExpression(RecentMessageFgPresenter.this.mContext, mTvLastMsg, history.getMessageContent(), ImageSpan.ALIGN_BOTTOM);
                    }else if ("2".equals(history.getMessageType())){
                        mTvLastMsg.setText("[" + UIUtils.getString(R.string.chat_search_image) + "]");
                    }else if ("3".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"充值红包"+"]");
                    }else if ("4".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"提现红包"+"]");
                    }else if ("5".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"商品订单"+"]");
                    }else if ("6".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"商品子订单"+"]");
                    }else if ("7".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"基础活动参与"+"]");
                    }else if ("9".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"系统通知"+"]");
                    }else if ("10".equals(history.getMessageType())){
                        mTvLastMsg.setText("["+"金币红包"+"]");
                    }else {
                        mTvLastMsg.setText("[" +"数据格式异常"+ "]");
                    }

                }

                ;
            };

            //点击事件
            mAdapter.setOnItemClickListener((viewHolder, group, view, position) -> {
                if ("".equals(EnjoyshopApplication.getUsername2())){
                    ToastUtils.showSafeToast(mContext,"请登录后操作");
                    return;
                }

                Intent intent = new Intent(mContext, SessionActivity.class);
                HistoryMessageBean history = mData.get(position);
                intent.putExtra("sessionId", history.getTargetAccount());
                if (history.getConvertionType()==  1) {
                    intent.putExtra("sessionType", 1);
                } else {
                    intent.putExtra("sessionType", 2);
                }
                intent.putExtra("enterway", "normal");
                intent.putExtra("targetnickname", history.getTargetNickName());

                List<HistoryMessageBean> historyMessageBeans=EnjoyshopApplication.getDatabaseService().HistoryMessageTable_GetinfoBytargetAccount(history.getTargetAccount(),EnjoyshopApplication.getUsername2());
                for (int i=0;i<historyMessageBeans.size();i++){
                    HistoryMessageBean localhistory=historyMessageBeans.get(i);
                    mUnreadCountTotal=mUnreadCountTotal-history.getUnreadNum();
                    localhistory.setUnreadNum(0);
                    localhistory.setIsReaded("1");
                    EnjoyshopApplication.getDatabaseService().HistoryMessageTable_updateData(localhistory);
                }
                history.setUnreadNum(0);
                history.setIsReaded("1");
                viewHolder.setText(R.id.tvCount, history.getUnreadNum() + "")
                            .setViewVisibility(R.id.tvCount, history.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
                if (mUnreadCountTotal <= 0) {
                    mUnreadCountTotal=0;
                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("fetch_recentmessage_complete",
                                String.valueOf(0));
                }
                mContext.jumpToActivity(intent);
            });

            //长按事件
            mAdapter.setOnItemLongClickListener((viewHolder, group, view, position) -> {

                HistoryMessageBean history = mData.get(position);
                View menuView = View.inflate(mContext, R.layout.menu_conversation, null);
                TextView tvToTop= menuView.findViewById(R.id.tvTop);
                tvToTop.setText(UIUtils.getString("1".equals(history.getIsToped())? R.string.bt_de_toptitle:R.string.bt_toptitle));
                int [] location = new int[2] ;

                view.getLocationOnScreen(location) ;
                LogUtils.d(TAG+ " x:"+location[0] +"   y:"+location[1] );
                final PopupWindow popupWindowAtLocation = PopupWindowUtils.getPopupWindowAtLocation(menuView, mContext.getWindow().getDecorView(), Gravity.TOP, UIUtils.dip2Px(5), location[1]+40);

                menuView.findViewById(R.id.tvTop).setOnClickListener(v -> {
                    if ("0".equals(history.getIsToped())){
                        history.setIsToped("1");
                    }else if ("1".equals(history.getIsToped())){
                        history.setIsToped("0");
                    }
                    EnjoyshopApplication.getDatabaseService().HistoryMessageTable_updateData(history);
                    loadData();
                    popupWindowAtLocation.dismiss();

                });

                menuView.findViewById(R.id.tvDelete).setOnClickListener(v -> {
                    EnjoyshopApplication.getDatabaseService().HistoryMessageTable_deleteData(history.getTargetAccount(),EnjoyshopApplication.getUsername2());
                    EnjoyshopApplication.getDatabaseService().LocalMessageBeanDeleteByTargetAccount(history.getTargetAccount(),EnjoyshopApplication.getUsername2());
                    loadData();
                    popupWindowAtLocation.dismiss();
                });

                return true;
            });

            LogUtils.d(TAG + "getView().getRvRecentMessage().setAdapter(mAdapter);");
            getView().getRvRecentMessage().setAdapter(mAdapter);
        }
    }

    private final NineGridImageViewAdapter<GroupMember> mNgivAdapter = new NineGridImageViewAdapter<GroupMember>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, GroupMember member) {
            Glide.with(RecentMessageFgPresenter.this.mContext).clear(imageView);
            Glide.with(context).load(member.getPortraitUri()).apply(ConstantUtils.optionscenterCrop).into(imageView);
        }
    };


}
