/*
 * Binds tool entries to list rows: a free or paid label, an icon with a fallback, a mini-program
 * badge, a usage count, a description collapsed to two lines with an expand toggle, a three-column
 * image grid, and an optional notice. The description's overflow is checked in a runnable posted
 * to the view, which runs after the new text has been laid out. Tapping a row requires a login and
 * rejects fast repeat clicks, then routes on the tool type string to a dialog, a dedicated
 * activity, or ToolsActivity carrying the type in a bundle.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.ToolsActivity;
import com.nk.milihui.HBean.ToolsBean;
import com.nk.milihui.HDialog.TaskManageDialog;
import com.nk.milihui.HDialog.TvTerminalManageDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.ToolsSet.MainCompressActivity;
import com.nk.milihui.ToolsSet.MainImageCutActivity;
import com.nk.milihui.ToolsSet.MainWaterMarkActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;
import com.yetland.ratingbar.DtRatingBar;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualHomeToolsAdapter extends VirtualAdapter<ToolsBean> {
    private Context mContext;
    /**
     * One flag for the whole adapter, written by every row's toggle, so it holds the state of
     * whichever row was toggled last.
     */
    private boolean isExpand=false;


    @Override
    public int getViewType(int position) {
        // All positions share one layout, so any holder can be reused for any tool.
        return R.layout.layout_tools_item;
    }

    public VirtualHomeToolsAdapter(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<ToolsBean> onCreateViewHolder(View itemView, int options) {
        return new VH(itemView);
    }

    public class VH extends RecyclerAdapter.ViewHolder<ToolsBean>  implements View.OnClickListener {
        Context ctx;
        String key;
        LinearLayout llToolsItem;
        RoundImageView ivIcon;
        TextView tvIsFree;
        TextView tvUniapp;
        TextView tvTitle;
        DtRatingBar mStar;
        TextView tvPoint;
        TextView tvUseNum;
        TextView tvDesc;
        TextView mIvDesExpand;
        RecyclerView rvImageView;
        TextView tvNotice;



        public VH(View itemView) {
            super(itemView);
            ctx=itemView.getContext();
            llToolsItem=itemView.findViewById(R.id.ll_task_item);
            ivIcon=itemView.findViewById(R.id.iv_pic);
            tvIsFree=itemView.findViewById(R.id.tv_isfree);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvUniapp=itemView.findViewById(R.id.tv_isuniapp);
            mStar=itemView.findViewById(R.id.drb_star);
            tvPoint=itemView.findViewById(R.id.tv_point);
            tvUseNum=itemView.findViewById(R.id.tv_use_num);
            tvDesc=itemView.findViewById(R.id.tv_desc);
            mIvDesExpand=itemView.findViewById(R.id.iv_desc_expand);
            rvImageView=itemView.findViewById(R.id.rv_image);
            tvNotice=itemView.findViewById(R.id.tv_notice);





        }

        @Override
        public void onClick(View v) {}

        @Override
        public void onBind(final ToolsBean data) {

            //填充数据
            if("y".equals(data.getIsFree())){
                tvIsFree.setText("免费");
            }else{
                tvIsFree.setText("收费");
            }
            //加载图标
            if(!"".equals(data.getIcon())){
                ivIcon.setSrcFitXY(data.getIcon());
            }else{
                ivIcon.setSrcFitXY("https://static.example/headimg/headimg.png");
            }
            tvTitle.setText(data.getTitle());
            // The same exact-"y" rule decides whether the mini-program badge is visible.
            if("y".equals(data.getIsUniapp())){
                tvUniapp.setVisibility(View.VISIBLE);
                tvUniapp.setText("支持小程序");
            }else{
                tvUniapp.setVisibility(View.GONE);
                tvUniapp.setText("本地工具");
            }
            tvUseNum.setText("使用"+data.getUseNums());
            //设置描述信息
            if(mIvDesExpand!=null){
                // The toggle is reset to hidden with the expand label on every bind, because a
                // recycled holder may still show the previous row's expanded state.
                mIvDesExpand.setText(R.string.expand);
                mIvDesExpand.setVisibility(View.INVISIBLE);
            }
            if(tvDesc!=null){
                tvDesc.setMaxLines(2);
                String remarkStr=data.getToolDesc();
                if (TextUtils.isEmpty(remarkStr)) {
                    remarkStr="暂无简介";
                }
                tvDesc.setText(remarkStr);
                // The line count is read only after layout. More than two lines shows the toggle
                // and keeps the two-line clamp; otherwise the toggle stays hidden and the limit is
                // lifted.
                tvDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        int textLines=tvDesc.getLineCount();
                        if(textLines>2){
                            mIvDesExpand.setVisibility(View.VISIBLE);
                            tvDesc.setMaxLines(2);
                            mIvDesExpand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A limit of Integer.MAX_VALUE marks the expanded state, so
                                    // each tap switches between two lines and unlimited lines and
                                    // swaps the label to match.
                                    if (tvDesc.getMaxLines()==Integer.MAX_VALUE) {
                                        tvDesc.setMaxLines(2);
                                        mIvDesExpand.setText(R.string.expand);
                                        isExpand=false;
                                    } else {
                                        tvDesc.setMaxLines(Integer.MAX_VALUE);
                                        mIvDesExpand.setText(R.string.collapsed);
                                        isExpand=true;
                                    }
                                }
                            });
                        }else{
                            mIvDesExpand.setVisibility(View.INVISIBLE);
                            tvDesc.setMaxLines(Integer.MAX_VALUE);
                            // Clearing the listener stops a toggle wired for a previous, longer
                            // description from acting on this row.
                            mIvDesExpand.setOnClickListener(null);
                        }
                    }
                });
            }


            //是否展示图片
            String pics=data.getImages();
            List<UserViewInfo> datas = new ArrayList<>();
            // The images field is split on '#', so "a#b" gives two thumbnails; a null or empty
            // field hides the grid.
            if(!"".equals(pics)&& pics!=null){
                rvImageView.setVisibility(View.VISIBLE);
                String[] images = pics.split("#");
                for (int i = 0; i < images.length; i++) {
                    UserViewInfo config = new UserViewInfo(images[i]);
                    datas.add(config);

                }
                LogUtils.d("imglist size:"+datas.size());


                //设置layoutManager
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                rvImageView.setLayoutManager(layoutManager);
                RecycleImageListAdapter mAdapter=new RecycleImageListAdapter(datas,mContext,rvImageView);
                rvImageView.setAdapter(mAdapter);

            }else{
                rvImageView.setVisibility(View.GONE);
            }
            //是否展示通知信息
            if(!"".equals(data.getNotice())&&data.getNotice()!=null){
               tvNotice.setVisibility(View.VISIBLE);
               tvNotice.setText("通知："+data.getNotice());
            }else{
                tvNotice.setVisibility(View.GONE);
            }


            llToolsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // An empty username is treated as not logged in, and the tap stops at a toast.
                    if("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(mContext,"请登录后操作");
                        return;
                    }
                    if (ClickUtil.isFastClick()) {// 快速点击判断
                        return;
                    }else{
                        //分流行为
                        Bundle bundle=new Bundle();
                        // Switching on a String throws NullPointerException for a null tool type,
                        // and any type not listed does nothing.
                        switch (data.getToolType()){
                            case "收图助手"://收图助手
                                //弹出窗口
                                TaskManageDialog taskManageDialog=new TaskManageDialog(mContext);
                                // Both dialogs are shown through the activity's fragment manager,
                                // so the adapter's context must be an AppCompatActivity or the
                                // cast fails.
                                taskManageDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(), "");
                                break;
                            case "添加水印工具"://添加水印工具
                                Intent intentWater = new Intent(ctx,MainWaterMarkActivity.class);
                                ctx.startActivity(intentWater);
                                break;
                            case "图片压缩"://图片压缩
                                Intent intentCompress = new Intent(ctx,MainCompressActivity.class);
                                ctx.startActivity(intentCompress);
                                break;
                            case "图片裁剪工具"://图片裁剪工具
                                Intent intentCutPic = new Intent(ctx,MainImageCutActivity.class);
                                ctx.startActivity(intentCutPic);
                                break;
                            case "TV助手":
                                //弹出窗口
                                TvTerminalManageDialog tvTerminalManageDialog=new TvTerminalManageDialog(mContext);
                                tvTerminalManageDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(), "");
                                break;
                            case "自习室助手"://自习室助手
                                // The three helper types open the same ToolsActivity and differ
                                // only in the "type" extra; the intent declared here is reused by
                                // the later cases, because switch cases share one scope.
                                Intent intent = new Intent(ctx,ToolsActivity.class);
                                bundle.putString("type","自习室助手");
                                intent.putExtras(bundle);
                                ctx.startActivity(intent);
                                break;
                            case "店铺助手"://店铺助手
                                 intent = new Intent(ctx,ToolsActivity.class);
                                bundle.putString("type","店铺助手");
                                intent.putExtras(bundle);
                                ctx.startActivity(intent);
                                break;
                            case "团购助手"://团购助手
                                 intent = new Intent(ctx,ToolsActivity.class);
                                bundle.putString("type","团购助手");
                                intent.putExtras(bundle);
                                ctx.startActivity(intent);
                                break;
                            case "事件脉络工具"://事件脉络工具
                                ToastUtils.showSafeToast(mContext,"暂不支持使用");
                                break;

                        }
                    }

                }
            });

            // key holds the JSON form of the tool this holder last bound.
            key=JsonUtils.toJson(data);
        }

    }
}
