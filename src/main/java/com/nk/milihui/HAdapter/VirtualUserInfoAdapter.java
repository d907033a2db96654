/*
 * Binds a `Sys_login` record to a profile card laid out by the `LayoutHelper` given at
 * construction. Each bind loads the avatar with Glide using the constructor's `mContext`, then
 * fills the nickname, masked account and activity and credit points.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualUserInfoAdapter extends VirtualAdapter<Sys_login> {
    /**
     * Set to false in the constructor and never changed afterwards.
     */
    private final boolean isExpand;
    /**
     * Passed to Glide in `onBind`, so the image load is tied to this context rather than to the
     * item view.
     */
    private Context mContext;

    public VirtualUserInfoAdapter(LayoutHelper layoutHelper, Context mContext) {
        super(layoutHelper);
        isExpand = false;
        this.mContext = mContext;
    }

    @Override
    public RecyclerAdapter.ViewHolder<Sys_login> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // Every position uses the same layout, so one holder type serves all rows.
        return R.layout.card_user_info;
    }

    public class VH extends RecyclerAdapter.ViewHolder<Sys_login> {
        LinearLayout llUserInfo;
        CircleImageView ivHead;
        TextView tv_addfocus;
        RelativeLayout rl_dropdown;
        TextView tvNickname;
        TextView tvAccount;
        LinearLayout llUserAgeLocationSchool;
        TextView tv_location;
        TextView tv_sign;
        LinearLayout ll_ActivityPoint;
        TextView tvActivityPoint;
        LinearLayout ll_CreditPoint;
        TextView tvCreditPoint;

        public VH(View itemView) {
            super(itemView);
            llUserInfo = itemView.findViewById(R.id.ll_user_info);
            ivHead = itemView.findViewById(R.id.iv_head);
            tv_addfocus = itemView.findViewById(R.id.tv_addfocus);
            rl_dropdown = itemView.findViewById(R.id.rl_dropdown);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvAccount = itemView.findViewById(R.id.tv_account);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            llUserAgeLocationSchool = itemView.findViewById(R.id.ll_user_age_location_school);
            tv_location = itemView.findViewById(R.id.tv_location);
            ll_ActivityPoint = itemView.findViewById(R.id.ll_ActivityPoint);
            tvActivityPoint = itemView.findViewById(R.id.tv_activitypoint);
            ll_CreditPoint = itemView.findViewById(R.id.ll_CreditPoint);
            tvCreditPoint = itemView.findViewById(R.id.tv_creditpoint);
        }

        @Override
        public void onBind(Sys_login sys_login) {
            //设置头像
            Glide.with(mContext).load(sys_login.getHeadimg()).into(ivHead);
            // Only an exactly empty nickname falls back to the masked username; a null nickname
            // takes the else branch and is passed to `setText` as is.
            if ("".equals(sys_login.getNickname())) {
                tvNickname.setText(StringUtils.getHideAccount(sys_login.getUsername()));
            } else {
                tvNickname.setText(sys_login.getNickname());
            }
            // The account line always shows the masked form from `StringUtils.getHideAccount`,
            // even when a nickname is present.
            tvAccount.setText("互助号：" + StringUtils.getHideAccount(sys_login.getUsername()));
            // `String.valueOf` makes sure a `String` is passed; `TextView.setText(int)` would
            // treat a bare int as a string resource id and fail or show the wrong text.
            tvActivityPoint.setText(String.valueOf(sys_login.getActivitypoint()));
            tvCreditPoint.setText(String.valueOf(sys_login.getCreditpoint()));
            "".equals(sys_login.getNickname());
        }
    }
}
