/*
 * Binds a feed of moment posts (MomentMsg) into rows of a virtual list, showing the author's
 * avatar, nickname, a relative post time, text, an image grid, a label and a like indicator whose
 * color comes from a local database record looked up by moment id. Unless the type passed in is
 * "show", binding also attaches click handlers: like, open the author's home page, open the
 * label's feed, and an overflow popup offering copy, delete, report, private chat, pin to top and
 * paid refresh. Delete and refresh run through network callbacks; on success both broadcast
 * "ground_mement_updata", and delete also removes the item from the adapter's list. The shared
 * dialog field holds the last confirmation dialog created, so cancleDialog can close it from a
 * callback.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.AddedService.meizu.HomeTopActivity;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.LableDynamicActivity;
import com.nk.milihui.Rdrd_Mall.activity.NormalUserHomeActivity;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.FreeHallLocalInfo;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Every position uses the same item layout, so a single VH type serves all rows and viewType is
 * never branched on.
 */
public class VirtualFreeHallAdapter extends VirtualAdapter<MomentMsg> {
    private final String TAG = "VirtualFreeHallAdapter ";
    // item类型
    private static final int NEW_SINGLESHORTTEXT_TYPE = 0;
    private OnEditTaskItemClickListener mOnItemClickListener = null;
    /**
     * Shared by every row: holds whichever delete or refresh confirmation dialog was created last,
     * and cancleDialog dismisses only that one.
     */
    AlertDialog dialog;
    /**
     * When this equals "show", onBind fills in the content but attaches no click handlers, so rows
     * are display-only.
     */
    private String mType;
    private String HallOrGround;
    /**
     * Passed to ReportDialog when a moment is reported from the popup.
     */
    GroundBean groundBean;

    final Context mContext;
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher;
    /**
     * Holds the report dialog opened most recently; its success callback dismisses through this
     * field, so opening a newer report replaces the reference.
     */
    ReportDialog reportDialog = null;
    /**
     * The context must be an Activity, because the popup casts it to Activity, and an
     * AppCompatActivity, because the report dialog is shown through its support fragment manager.
     */
    public VirtualFreeHallAdapter(String hallOrGround, LayoutHelper layoutHelper, Context context, GridViewAddImgesNumAdpter gridViewAddImgesAdpter,
                                  ActivityResultLauncher<Intent> launcher, String type, GroundBean mygroundBean) {
        super(layoutHelper);
        this.mContext = context;
        this.gridViewAddImgesAdpter  = gridViewAddImgesAdpter;
        this.selectImageActivityResultLauncher = launcher;
        mType = type;
        this.HallOrGround = hallOrGround;
        this.groundBean = mygroundBean;
    }
    @Override
    public int getViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly and always returns a VH.
        return R.layout.layout_new_singlespacingtext;
    }


    @Override
    public RecyclerAdapter.ViewHolder<MomentMsg> onCreateViewHolder(View itemView, int viewType) {
        // 将自定义的ViewHolder关联RecyclerView和Item的布局文件
        return new VH(itemView);
    }

    public void setOnItemClickListener(OnEditTaskItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Looks up all child views once when the holder is created; onBind reuses them for whichever
     * moment the recycled row now shows.
     */
    public class VH extends RecyclerAdapter.ViewHolder<MomentMsg> implements View.OnClickListener {
        CircleImageView ivHeadImage;
        TextView tvNickName;
        TextView tvReleaseTime;
        TextView tvClientBrand;
        TextView ibAddMenu;
        TextView tvShareIntro;
        TextView mIvDesExpand;
        RecyclerView rvImageView;
        LinearLayout llLableLine;
        TextView tvLable;
        RelativeLayout rl_like;
        TextView ivLike;
        LottieAnimationView animationView;
        TextView tvLikecount;
        boolean isExpand = false;
        public VH(View itemView) {
            super(itemView);
            ivHeadImage = itemView.findViewById(R.id.iv_headImage);
            tvNickName =  itemView.findViewById(R.id.tv_nickName);
            tvReleaseTime =  itemView.findViewById(R.id.tv_releaseTime);
            tvClientBrand =  itemView.findViewById(R.id.tv_clientBrand);
            ibAddMenu =  itemView.findViewById(R.id.ib_addMenu);
            tvShareIntro = itemView.findViewById(R.id.tv_shareIntro);
            mIvDesExpand = itemView.findViewById(R.id.iv_des_expand);
            rvImageView = itemView.findViewById(R.id.rv_imageView);
            llLableLine = itemView.findViewById(R.id.ll_lableLine);
            tvLable  =itemView.findViewById(R.id.tv_lable);
            rl_like = itemView.findViewById(R.id.rl_like);
            ivLike =itemView.findViewById(R.id.iv_like);
            animationView = itemView.findViewById(R.id.animation_view);
            tvLikecount = itemView.findViewById(R.id.tv_likecount);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onBind( final MomentMsg data) {
            String creatuser ;
            int secondsBetween = 0;
            int minutesBetween = 0;
            int hourBetween = 0;
            // A non-empty result means this device keeps a local record for the moment; only the
            // first record's star flag is read below.
            List<FreeHallLocalInfo> freeHallLocalInfoBykeyList = EnjoyshopApplication.getDatabaseService().
                    getFreeHallLocalInfoBykey(data.getMoment_id());
            boolean islocalKey = false;
            if (freeHallLocalInfoBykeyList.size() != 0){
                islocalKey = true;
            }
            final List<UserViewInfo> infos = new ArrayList<>();
            creatuser = data.getCreatuser_headimg();
            final String creatuser_nickname = data.getCreatuser_nickname();
            final String moment_text = data.getMoment_text();
            String moment_imgurl = data.getMoment_imgurl();
            String moment_label = data.getMoment_label();
            // Elapsed whole seconds between the creation time and now, cast to int; a timestamp in
            // the future or in the same second gives zero or less.
            long freetime = data.getMoment_creattime().getTime();
            long currentTime = new Date().getTime();
            int secondsAgo = (int) ((currentTime - freetime) / 1000);
            LogUtils.d("VirtualFreeHallAdapter "+ secondsAgo);
            // Upper bounds are inclusive: 60 gives "60秒前", 61 gives 61/60 = 1 minute, 3600 gives
            // 60 minutes, 86400 gives 24 hours. For example, 7500 seconds falls in the hour bucket
            // and 7500/3600 = 2, so the row shows "2小时前".
            if (secondsAgo <= 0){
                tvReleaseTime.setText("刚刚");
            }else if (secondsAgo > 0 && secondsAgo <= 60){
                secondsBetween = secondsAgo;
                tvReleaseTime.setText(secondsBetween+"秒前");
            }else if (secondsAgo > 60 && secondsAgo <= 3600){
                minutesBetween = secondsAgo/60;
                tvReleaseTime.setText(minutesBetween+"分钟前");
            }else if (secondsAgo > 3600 && secondsAgo <= 86400){
                hourBetween = secondsAgo/3600;
                tvReleaseTime.setText(hourBetween+"小时前");
            }else if (secondsAgo > 86400){
                tvReleaseTime.setText(secondsAgo/86400+"天前");
            }
            tvClientBrand.setVisibility(View.GONE);
            // Clearing first keeps a recycled row from briefly showing the previous moment's
            // avatar while the new one loads.
            com.bumptech.glide.Glide.with(mContext).clear(ivHeadImage);
            com.bumptech.glide.Glide.with(mContext).load(creatuser).apply(ConstantUtils.optionscenterCrop).into(ivHeadImage);
            tvNickName.setText(creatuser_nickname);
            tvShareIntro.setText(moment_text);
            // Makes the post text selectable, so the user can copy part of it without using the
            // popup's copy action.
            tvShareIntro.setTextIsSelectable(true);
            // Image URLs are joined with '#', so "a.jpg#b.jpg" yields two UserViewInfo entries in
            // a three-column grid. A null or empty string hides the grid instead. A new layout
            // manager and adapter are built on every bind because infos is a fresh list each time.
            if (!"".equals(moment_imgurl) && moment_imgurl != null) {
                rvImageView.setVisibility(View.VISIBLE);
                String[] split = moment_imgurl.split("#");
                for (int i = 0; i < split.length; i++) {
                    infos.add(new UserViewInfo(split[i]));
                }
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                rvImageView.setLayoutManager(layoutManager);
                RecycleImageListAdapter recycleImageListAdapter = new RecycleImageListAdapter(infos,mContext,rvImageView);
                rvImageView.setAdapter(recycleImageListAdapter);
            } else {
                rvImageView.setVisibility(View.GONE);
            }
            // The label row is hidden, but its text is still set, because the label click handler
            // reads the text back from tvLable rather than from data.
            llLableLine.setVisibility(View.GONE);
            tvLable.setText(moment_label);
            //初始化点赞动画
            animationView.setAnimation("like.json");
            // islocalKey is tested first, so get(0) only runs on a non-empty list; a star flag of
            // "y" gives the highlight color and anything else gives the hint color.
            if (islocalKey && freeHallLocalInfoBykeyList.get(0).getIsStar().equals("y")){
                ivLike.setTextColor(mContext.getResources().getColor(R.color.authorization_service_btn_color));
            }else{
                ivLike.setTextColor(mContext.getResources().getColor(R.color.hint));
            }
            // Handlers are installed only for interactive lists; each bind replaces the listeners
            // from the row's previous moment, because it captures the new data object.
            if (!"show".equals(mType)){
                // Sends the moment id and the current username; only a network error produces a
                // toast.
                rl_like.setOnClickListener(v -> pushLike(data, true));
                ivHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author's home page keyed by the creator's username with type
                        // "1"; CLEAR_TOP reuses an instance already in the task instead of
                        // stacking another one.
                        Intent intent = new Intent(mContext, NormalUserHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle bundle5=new Bundle();
                        bundle5.putString("username",  data.getMoment_creatuser());
                        bundle5.putString("type","1");
                        intent.putExtras(bundle5);
                        mContext.startActivity(intent);
                    }
                });
                //标签跳转
                tvLable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the feed for this label, passing the text currently shown in
                        // tvLable under the key "lable".
                        Intent intent = new Intent(mContext, LableDynamicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle bundle5=new Bundle();
                        bundle5.putString("lable", tvLable.getText().toString());
                        intent.putExtras(bundle5);
                        mContext.startActivity(intent);
                    }
                });
                //添加添加菜单浮窗按钮
                ibAddMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        View popupWindowLayout;
                        // The current user's own posts get a different popup layout than other
                        // users' posts; the handlers below look up the same ids in whichever
                        // layout was inflated.
                        if (EnjoyshopApplication.getUsername2().equals(data.getMoment_creatuser())) {
                            popupWindowLayout = LayoutInflater.from(mContext).inflate(R.layout.popup_layout_ground_userself, null);
                        } else {
                            popupWindowLayout = LayoutInflater.from(mContext).inflate(R.layout.popup_layout_ground, null);
                        }

                        // getLocationOnScreen fills the [x, y] screen coordinates of the menu
                        // button. The popup is anchored top-right on the decor view, dip2Px(5) in
                        // from the edge and 40 pixels below the button's top. A button at y = 800
                        // places the popup at 840.
                        int[] outLocation = new int[2];
                        ibAddMenu.getLocationOnScreen(outLocation);
                        final PopupWindow popupWindowAtLocation = PopupWindowUtils.getPopupWindowAtLocation(popupWindowLayout, ((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, UIUtils.dip2Px(5), outLocation[1]+40);
                        //浮窗复制按钮点击事件
                        View textView = popupWindowLayout.findViewById(R.id.tv_copy);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the text currently shown in the row, not a field of data.
                                // Empty text only shows a toast, and the popup closes in both
                                // cases.
                                String  sharetext = tvShareIntro.getText().toString();
                                if (sharetext.equals("")){
                                    ToastUtils.showSafeToast(mContext,"动态内容不存在");
                                }else{
                                    LogUtils.d("16");
                                    ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); // 初始化剪贴板管理器
                                    ClipData clip = ClipData.newPlainText("Label", sharetext);
                                    clipboard.setPrimaryClip(clip);
                                    ToastUtils.showSafeToast(mContext,"已复制");
                                }
                                popupWindowAtLocation.dismiss();
                            }
                        });
                        //浮窗删除按钮点击事件
                        View tv_delete = popupWindowLayout.findViewById(R.id.tv_delete);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup closes before the confirmation dialog opens. Only the
                                // positive button calls delItem, and the dialog is stored in the
                                // shared field.
                                popupWindowAtLocation.dismiss();
                                AlertDialog.Builder dialogtop = new AlertDialog.Builder(mContext,
                                        androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
                                dialog = dialogtop.setTitle("确认消息").setMessage("您确定删除当前动态吗？删除后不可恢复")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                delItem(data);
                                            }
                                        })
                                        .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();
                                dialog.show();
                                // Set after show; once it is non-cancelable, back presses and
                                // outside taps no longer close the dialog, so the user must pick a
                                // button.
                                dialog.setCancelable(false);
                            }
                        });
                        //浮窗举报按钮点击事件
                        View tv_report = popupWindowLayout.findViewById(R.id.tv_report);
                        tv_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowAtLocation.dismiss();
                                // Reports the moment with kind "5" and its id. A reply containing
                                // "failback" shows the text before the first "##" (for example
                                // "msg##failback" shows "msg") and leaves the dialog open; any
                                // other reply confirms submission and closes it.
                                reportDialog = new ReportDialog("5", data.getMoment_id(), mContext, groundBean,new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String e) {
                                        ToastUtils.showSafeToast(mContext, "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        if (result.trim().contains("failback")){
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, split[0]);
                                        }else{
                                            ToastUtils.showSafeToast(mContext, "投诉已提交");
                                            if ( reportDialog != null) {
                                                reportDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                                //最后显示出来
                                reportDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(), "");
                            }
                        });
                        //浮窗私信按钮点击事件
                        View tv_chat = popupWindowLayout.findViewById(R.id.tv_chat);
                        tv_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowAtLocation.dismiss();
                                // Chatting with yourself is refused with a toast; otherwise the
                                // chat screen opens with the creator as sessionId, sessionType 1,
                                // enterway "normal" and the creator's nickname for the title.
                                if (EnjoyshopApplication.getUsername2().equals(data.getMoment_creatuser())) {
                                    ToastUtils.showSafeToast(mContext,"无法和自己聊天");
                                }else{
                                    Intent chatintent = new Intent(mContext,SessionActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sessionId", data.getMoment_creatuser());
                                    bundle.putInt("sessionType",1);
                                    bundle.putString("enterway","normal");
                                    bundle.putString("targetnickname", data.getCreatuser_nickname());
                                    chatintent.putExtras(bundle);
                                    mContext.startActivity(chatintent);
                                }
                            }
                        });
                        //浮窗置顶按钮点击事件
                        View tv_zan = popupWindowLayout.findViewById(R.id.tv_zan);
                        tv_zan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowAtLocation.dismiss();
                                // Passes type "1" and the moment id as resid to the pin-to-top
                                // screen, which handles the rest of that flow.
                                Intent zanIntenti = new Intent(view.getContext(), HomeTopActivity.class);
                                Bundle zanbundle = new Bundle();
                                zanbundle.putString("type", "1");
                                zanbundle.putString("resid", data.getMoment_id());
                                zanIntenti.putExtras(zanbundle);
                                mContext.startActivity(zanIntenti);
                            }
                            });

                        //刷新按钮
                        View tv_refresh = popupWindowLayout.findViewById(R.id.tv_refresh);
                        tv_refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowAtLocation.dismiss();
                                // Refresh is two network steps. It first fetches the current
                                // user's account so the dialog can show their recharge balance
                                // next to the fixed cost of 50000. Only the confirm button then
                                // sends the actual refresh request. A "failback" reply to the
                                // account fetch ends the flow silently.
                                CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>
                                        () {
                                    @Override
                                    public void onError(String e) {

                                    }
                                    @Override
                                    public void onSuccess(String result) {
                                        if (result.trim().contains("failback")) {
                                        }else {
                                            // The account JSON is parsed into Sys_login; its
                                            // recharge point value is formatted by
                                            // NumUtils.decimalPointExchange for the balance line.
                                            Sys_login sys_login = JsonUtils.fromJson(result, Sys_login.class);
                                            LayoutInflater mylayoutInflater = ((AppCompatActivity)view.getContext()).getLayoutInflater();
                                            View myview = mylayoutInflater.inflate(R.layout.dialog_updatedynamic, null);
                                            TextView type = myview.findViewById(R.id.tv_type);
                                            TextView points = myview.findViewById(R.id.tv_points);
                                            TextView cost = myview.findViewById(R.id.tv_cost);
                                            TextView tv_secondLine = myview.findViewById(R.id.tv_secondLine);
                                            TextView tv_secondLine_second = myview.findViewById(R.id.tv_secondLine_second);
                                            type.setText("确认后该动态将提升至社区顶部");
                                            points.setText(""+ NumUtils.decimalPointExchange(sys_login.getRechargepoint().doubleValue()));
                                            cost.setText(String.valueOf((50000)));
                                            // Overwrites the shared dialog field, so cancleDialog
                                            // in the refresh callbacks closes this dialog,
                                            // provided no newer one has replaced it.
                                            dialog = new AlertDialog.Builder(view.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setView(myview)
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ToastUtils.showSafeToast(view.getContext(), "取消");
                                            }
                                        })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                final String moment_id = data.getMoment_id();
                                                // Requests the refresh with kind "1". A "failback"
                                                // reply shows its leading message; an exact
                                                // "success" reply shows a toast and broadcasts
                                                // "ground_mement_updata" so listening screens
                                                // reload. Every reply, and every error, then closes
                                                // the dialog.
                                                TaskRequestInterface.MomentReFresh("1", moment_id, new HzsResultCallback<String>() {
                                                    @Override
                                                    public void onError(String e) {
                                                        ToastUtils.showSafeToast(view.getContext(), "网络异常");
                                                        cancleDialog();
                                                    }
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        if (result.trim().contains("failback")){
                                                            String[] split = result.trim().split("##");
                                                            ToastUtils.showSafeToast(view.getContext(), split[0]);
                                                        }else if ("success".equals(result.trim())){
                                                            ToastUtils.showSafeToast(view.getContext(), "刷新成功");
                                                            BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("ground_mement_updata");

                                                        }
                                                        cancleDialog();
                                                    }
                                                });
                                            }
                                        })
                                            .create();
                                            dialog.show();
                                            // As with delete, the refresh dialog can only be left
                                            // through its two buttons.
                                            dialog.setCancelable(false);
                                        }
                                    }
                                });
                            }
                        });
                        //取消按钮点击事件
                        View end_content = popupWindowLayout.findViewById(R.id.end_content);
                        // Closes the popup without any other action.
                        end_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowAtLocation.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Callback type stored through setOnItemClickListener; it receives the clicked view.
     */
    public interface OnEditTaskItemClickListener {
        void onItemClick(View view);
    }
    /**
     * The null check covers the case where no delete or refresh dialog has been created yet,
     * because the field is only assigned when one is built.
     */
    final void cancleDialog(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Asks the server to delete the moment for the current user. On an exact "success" reply, it
     * removes the first list item with a matching moment id through the iterator, which avoids
     * ConcurrentModificationException. It stops at that first match, redraws the whole list and
     * broadcasts the update. A "failback" reply shows the text before "##"; any other reply
     * changes nothing.
     */
    final void delItem(MomentMsg data){
            TaskRequestInterface.delMomentItem(data.getMoment_id(), EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onError(String e) {
                    ToastUtils.showSafeToast(mContext, "网络异常");
                }
                @Override
                public void onSuccess(String result) {
                    if (result.trim().contains("failback")) {
                        String[] split = result.trim().split("##");
                        ToastUtils.showSafeToast(mContext, split[0]);
                    } else if ("success".equals(result.trim())) {
                        Iterator<MomentMsg> iterator = mDataList.iterator();
                        while (iterator.hasNext()) {
                            MomentMsg user = iterator.next();
                            if (user.getMoment_id().equals(data.getMoment_id())) {
                                iterator.remove(); // 删除该动态
                                break;
                            }
                        }
                        ToastUtils.showSafeToast(mContext, "删除成功");
                        notifyDataSetChanged();
                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("ground_mement_updata");
                    }
                }
            });
    }

    /**
     * Sends a like for the moment id and the current username. A "failback" reply returns without
     * feedback, a network error shows a toast, and the isPush argument is not read here.
     */
    private void pushLike(MomentMsg data,boolean isPush){
        TaskRequestInterface.pushLike(data.getMoment_id(), EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                ToastUtils.showSafeToast(mContext, "网络异常");
            }
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }else if ("success".equals(result.trim())) {
                }
            }
        });
    }
    /**
     * Image-grid adapter handed in through the constructor and kept for the adapter's lifetime.
     */
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter;
}
