/*
 * Turns HomeCampaignBean entries into small icon-and-title buttons in a vLayout list and routes
 * each tap by the button's title text. Taps first require a non-empty login name, then do nothing
 * when the adapter was created with showType "franchisee". Otherwise the switch maps known titles
 * to GroundDynamicActivity or HuoDongInfoActivity with "type" and sometimes "date" extras, and
 * unknown titles do nothing.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.GroundDynamicActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualSheQuButtonAdapter extends VirtualAdapter<HomeCampaignBean> {

    private final Context mContext;
    /**
     * Set once at construction; the value "franchisee" turns every button into a no-op after the
     * login check.
     */
    private String showType;


    public VirtualSheQuButtonAdapter(LayoutHelper layoutHelper, Context mContext, String showType) {
        super(layoutHelper);
        this.mContext = mContext;
        this.showType = showType;

    }

    @Override
    public RecyclerAdapter.ViewHolder<HomeCampaignBean> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.layout_image_title_item;
    }

    public class VH extends RecyclerAdapter.ViewHolder<HomeCampaignBean> implements View.OnClickListener {
        Context ctx;
        RoundImageView imgView;
        TextView titleView;
        String key;

        public VH(@NonNull View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            imgView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
        }

        /**
         * Restyles the title on each bind (10sp, grey) and records the trimmed title as the
         * routing key used by onClick.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(HomeCampaignBean info) {

            LogUtils.d("ButtonAdapter onLoad" + info.getImgurl());
            imgView.setSrc(info.getImgurl());//logo
            titleView.setText(info.getTitle());//标题
            titleView.setTextSize(10);
            titleView.setTextColor(ctx.getResources().getColor(R.color.text_common_grey));
            itemView.setOnClickListener(this);
            // The key comes from the displayed text, so the switch labels must match the bean
            // titles exactly after trimming surrounding whitespace.
            key = titleView.getText().toString().trim();
        }

        @Override
        public void onClick(View v) {
            // The login check runs before the franchisee check, so a logged-out user sees the
            // toast even in franchisee mode.
            if ("".equals(EnjoyshopApplication.getUsername2())){
                ToastUtils.showSafeToast(ctx, "登录后操作");
                return;
            }

            if("franchisee".equals(showType)){
                return;
            }

            Intent intent = null;
            Bundle bundle = new Bundle();

            // Several labels map to different "type" strings: "满减券" sends "商铺满减券" and "接单管理" sends
            // "我的接单管理", so the target screen must expect these values, not the button text.
            switch (key) {

                case "社区动态": {
                    intent = new Intent(ctx, GroundDynamicActivity.class);
                    intent.putExtras(bundle);
                    break;
                }
                case "社区团购": {
                    intent = new Intent(mContext, HuoDongInfoActivity.class);
                    bundle.putString("type", "社区团购");
                    intent.putExtras(bundle);
                    break;
                }

                // Only shows a toast; intent stays null, so the final check starts nothing.
                case "社区问卷": {//社区问卷
                    ToastUtils.showSafeToast(mContext, "社区暂未开通该功能");
                    break;
                }


                case "我的卡券": {
                    intent = new Intent(mContext, HuoDongInfoActivity.class);
                    bundle.putString("type", "我的卡券");
                    bundle.putString("date", "");
                    intent.putExtras(bundle);
                    break;
                }

                case "商铺会员": {
                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "商铺会员");
                    // The three shop entries send "ground" as date, while "我的卡券" sends an empty
                    // string and the other entries send no date extra.
                    bundle.putString("date", "ground");
                    intent.putExtras(bundle);
                    break;
                }

                case "满减券": {
                    intent = new Intent(mContext, HuoDongInfoActivity.class);
                    bundle.putString("type", "商铺满减券");
                    bundle.putString("date", "ground");
                    intent.putExtras(bundle);
                    break;
                }

                case "无门槛券": {
                    intent = new Intent(mContext, HuoDongInfoActivity.class);
                    bundle.putString("type", "商铺无门槛券");
                    bundle.putString("date", "ground");
                    intent.putExtras(bundle);
                    break;
                }

                case "接单管理": {
                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "我的接单管理");
                    intent.putExtras(bundle);
                    break;
                }

                case "派单管理": {
                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "我的派单管理");
                    intent.putExtras(bundle);
                    break;
                }

            }

            // Null means either the questionnaire case or a title with no matching label; in both
            // cases no screen is opened.
            if (null != intent)
                ctx.startActivity(intent);
        }
    }
}
