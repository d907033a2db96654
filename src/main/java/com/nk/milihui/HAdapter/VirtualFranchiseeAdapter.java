/*
 * Binds land plots (GroundBean) into list rows: a cover, a name and a report button styled by the
 * bean's report count. Each onBind installs fresh click listeners that capture the bound bean, so
 * a recycled row always acts on its current data. The cover and the manage label open
 * GroundDetailDialog. The fund labels and the detail and report labels start activities, passing
 * the bean as JSON in a Bundle. mContext supplies drawables, colors and the fragment manager, so
 * it must be an AppCompatActivity. The item view's own ctx starts activities and shows toasts.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.DepositRecordActivity;
import com.nk.milihui.Rdrd_Mall.activity.GroundDevFundActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.dialog.GroundDetailDialog;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualFranchiseeAdapter extends VirtualAdapter<GroundBean> {

    private final Context mContext;

    public VirtualFranchiseeAdapter(LayoutHelper layoutHelper,  Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundBean> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // All positions share this one layout id as their view type.
        return R.layout.item_pv_ground_fr;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundBean> implements View.OnClickListener {

        String key;
        Context ctx;
        RoundImageView rivGroundImage;
        TextView     tvGroundName;
        TextView     tvGroundManage;
        TextView     tvGroundDevFund;
        TextView     tvGroundFund;
        TextView     tvGroundDeatail;
        TextView     tvReport;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            rivGroundImage = itemView.findViewById(R.id.riv_ground_image);
            tvGroundName = itemView.findViewById(R.id.tvGroundName);
            tvGroundManage = itemView.findViewById(R.id.tvGroundManage);
            tvGroundDevFund = itemView.findViewById(R.id.tvGroundDevFund);
            tvGroundFund = itemView.findViewById(R.id.tvGroundFund);
            tvGroundDeatail = itemView.findViewById(R.id.tvGroundDeatail);
            tvReport = itemView.findViewById(R.id.tvReport);

        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroundBean data) {
            // Captured as final so each anonymous listener below keeps the bean of this bind.
            final GroundBean groundBean = data;
            rivGroundImage.setSrccenterCrop(groundBean.getGroundCover());
            tvGroundName.setText(groundBean.getGroundName());

            // The report button is only active when there are reports
            if (groundBean.getReportNum() != 0) {
                tvReport.setBackground(mContext.getDrawable(R.drawable.background_circle_red_frame_10dp));
                tvReport.setTextColor(mContext.getResources().getColor(R.color.colorrchili));
                tvReport.setClickable(true);
            } else {
                // With zero reports the button gets the gray frame and the muted color, and is
                // marked not clickable.
                tvReport.setBackground(mContext.getDrawable(R.drawable.background_circle_gray_frame_10dp));
                tvReport.setTextColor(mContext.getResources().getColor(R.color.color9));
                tvReport.setClickable(false);
            }

            rivGroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Shown through the hosting activity's support fragment manager with an empty
                    // tag. This cast fails unless mContext is an AppCompatActivity.
                    new GroundDetailDialog(groundBean).show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                }
            });

            tvGroundManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Opens the same detail dialog as tapping the cover, so both entry points
                    // behave the same.
                    new GroundDetailDialog(groundBean).show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                }
            });

            tvGroundDevFund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(ctx, GroundDevFundActivity.class);
                    Bundle bundle = new Bundle();
                    // Stored under "groundbean" in lower case. The fund record branch below uses
                    // "groundBean", so each key must match what its target activity reads.
                    bundle.putString("groundbean", JsonUtils.toJson(groundBean));
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });

            tvGroundFund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    String userName = EnjoyshopApplication.getUsername2();
                    // An empty username shows a login toast and starts nothing. Other values, null
                    // included, continue to the record screen.
                    if ("".equals(userName)) {
                        ToastUtils.showSafeToast(ctx, "登录后操作");
                        return;
                    }
                    Intent intent = new Intent(ctx, DepositRecordActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends a type string along with the bean, so DepositRecordActivity receives
                    // both extras.
                    bundle.putString("type", "grounddailydetail");
                    bundle.putString("groundBean", JsonUtils.toJson(groundBean));
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });

            tvGroundDeatail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(ctx, HuoDongInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The Bundle is empty, so HuoDongInfoActivity gets no type or bean from this
                    // tap.
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });

            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needed even though the button was marked not clickable. setOnClickListener
                    // above makes a view clickable again, so a zero-report row would still reach
                    // this code.
                    if (groundBean.getReportNum() == 0) {
                        return;
                    }
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(ctx, HuoDongInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Same activity as the detail label, but this time with a type value and the
                    // bean JSON under "groundbean".
                    bundle.putString("type", "投诉管理");
                    bundle.putString("groundbean", JsonUtils.toJson(groundBean));
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            });

        }

    }

}
