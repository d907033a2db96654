/*
 * Feeds a virtual-layout list of moments, one item_momentlist row per MomentMsg, with each row
 * built by the inner VH holder. onBind fills the holder from the moment: a relative release time,
 * the avatar, a masked nickname, selectable text, a three-column image grid and the label. It also
 * stores the moment for later clicks. Tapping a row opens a confirm dialog about pinning that
 * moment, and confirming hands the moment id to the callback given to the constructor. The
 * constructor's context is shared by all holders for Glide loads and grid layout managers.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态页adapter
 */

public class VirtualMomentResourceAdapter extends VirtualAdapter<MomentMsg> {

    private Context mContext;
    private String type;
    private AddedServiceBean item;
    /**
     * Receives the id of a moment once the user confirms pinning it; it is not called when the
     * dialog is cancelled.
     */
    private HzsResultCallback callback;

    /**
     * The helper is handed to VirtualAdapter. The context is kept for Glide loads and grid layout
     * managers in every bound row, and the callback is kept for pin confirmations.
     */
    public VirtualMomentResourceAdapter(LayoutHelper helper, String type, AddedServiceBean bean, Context context, HzsResultCallback callback) {
        super(helper);
        this.type = type;
        item = bean;
        mContext = context;
        this.callback = callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder<MomentMsg> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // Every position uses the same row layout, so the layout resource id also serves as the
        // only view type, and onCreateViewHolder does not look at it.
        return R.layout.item_momentlist;
    }

    public class VH extends RecyclerAdapter.ViewHolder<MomentMsg> implements View.OnClickListener {
        CircleImageView ivHeadImage;//头像
        TextView tvNickName;//昵称
        TextView tvReleaseTime;//时间
        TextView tvClientBrand;//品牌
        TextView ibAddMenu;//加号菜单
        TextView tvShareIntro;//分享简介
        RecyclerView rvImageView;//图片合集recyclview
        TextView tvLable;//标签
        /**
         * The moment most recently bound to this row. It is set at the end of onBind and read by
         * onClick, so a click always refers to the moment the row currently shows.
         */
        MomentMsg mm;
        RelativeLayout rl_like;//点赞区域
        TextView ivLike;//点赞按钮
        LottieAnimationView animationView;//点赞动画
        TextView tvLikecount;//点赞数
        LinearLayout llMomentTop;//当前动态的根view

        public VH(View itemView) {
            super(itemView);
            ivHeadImage = itemView.findViewById(R.id.iv_head_image);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvReleaseTime = itemView.findViewById(R.id.tv_release_time);
            tvClientBrand = itemView.findViewById(R.id.tv_client_brand);
            ibAddMenu = itemView.findViewById(R.id.ib_add_menu);
            tvShareIntro = itemView.findViewById(R.id.tv_share_intro);
            rvImageView = itemView.findViewById(R.id.rv_image_view);
            tvLable = itemView.findViewById(R.id.tv_lable);
            rl_like = itemView.findViewById(R.id.rl_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            animationView = itemView.findViewById(R.id.animation_view);
            tvLikecount = itemView.findViewById(R.id.tv_likecount);
            llMomentTop = itemView.findViewById(R.id.ll_moment_top);
        }

        // click listener
        @Override
        public void onClick(View v) {
            // The dialog is built from the clicked view's context, and its message puts the moment
            // text in angle brackets after the question.
            AlertDialog dialog = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")
                    .setMessage("您确定置顶当前动态吗？<" + mm.getMoment_text() + ">")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Only the moment id leaves the adapter; what pinning does is up to
                            // the owner of the callback.
                            callback.onSuccess(mm.getMoment_id());
                        }
                    })

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            dialog.show();
            // Although it is called after show, this still stops back presses and outside taps
            // from closing the dialog, so only the two buttons can dismiss it.
            dialog.setCancelable(false);
        }

        @Override
        public void onBind(MomentMsg item) {
            final List<UserViewInfo> imglist = new ArrayList<>();
            String creatuser_headimg = item.getCreatuser_headimg();
            String creatuser_nickname = item.getCreatuser_nickname();
            String moment_text = item.getMoment_text();
            String moment_imgurl = item.getMoment_imgurl();
            String moment_label = item.getMoment_label();
            long millisecond = item.getMoment_creattime().getTime();
            // Age in whole seconds between creation and now; a creation time in the future gives
            // zero or less and lands in the first branch. Example: 7300 seconds fails the 3600
            // test and passes the one-day test, and 7300 / 3600 = 2 gives 2小时前.
            int second = (int) ((new Date().getTime() - millisecond) / 1000);
            if (second <= 0)//<1秒显示刚刚
                tvReleaseTime.setText("刚刚");
            else if (second > 0 && second <= 60)//1秒至1分显示x秒前
                tvReleaseTime.setText(second + "秒前");
            else if (second > 60 && second <= 3600)//1分至1小时显示x分钟前
                tvReleaseTime.setText((second / 60) + "分钟前");
            else if (second > 3600 && second <= 24 * 3600)//1小时至1天显示x小时前
                tvReleaseTime.setText((second / 3600) + "小时前");
            else if (second > 24 * 3600)//大于1天显示几天前
                tvReleaseTime.setText((second / (24 * 3600)) + "天前");
            tvClientBrand.setVisibility(View.GONE);
            // Clearing first cancels any load still pending for a recycled row, so an earlier
            // moment's avatar cannot land in this row.
            Glide.with(mContext).clear(ivHeadImage);
            Glide.with(mContext).load(creatuser_headimg).apply(ConstantUtils.optionscenterCrop).into(ivHeadImage);
            // The nickname goes through StringUtils.getHideAccount before display; a null or empty
            // nickname shows the fallback text instead.
            if (!"".equals(creatuser_nickname) && creatuser_nickname != null) {
                LogUtils.d("nickname:" + creatuser_nickname);
                tvNickName.setText(StringUtils.getHideAccount(creatuser_nickname));
            } else
                tvNickName.setText("暂未设置昵称");
            tvShareIntro.setText(moment_text);
            tvShareIntro.setTextIsSelectable(true);
            //图片合集
            if (!"".equals(moment_imgurl) && moment_imgurl != null) {
                rvImageView.setVisibility(View.VISIBLE);
                // Image URLs are joined by #. For example, a#b#c yields three entries, and the
                // grid shows them as one row of three columns.
                String[] imgarray = moment_imgurl.split("#");
                for (int i = 0; i < imgarray.length; i++) {
                    UserViewInfo bean = new UserViewInfo(imgarray[i]);
                    imglist.add(bean);
                }
                LogUtils.d("imglist size:" + imglist.size());
                // A new layout manager and adapter are created on every bind, so a recycled row
                // never keeps the previous moment's images.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                rvImageView.setLayoutManager(layoutManager);
                RecycleImageListAdapter recAdapter = new RecycleImageListAdapter(imglist, mContext, rvImageView);
                rvImageView.setAdapter(recAdapter);
            } else
                rvImageView.setVisibility(View.GONE);
            tvLable.setText(moment_label);
            animationView.setAnimation("like.json");
            ibAddMenu.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            mm = item;
        }
    }
}
