/*
 * Shows a vertical list of tool cards, one per ToolsBean, each built from item_home_tools_four.
 * onBindViewHolder fills in the card's labels, use count and notice. It also builds a three-column
 * image grid from a '#'-separated image string and, after layout, decides whether the description
 * needs a two-line fold with an expand toggle. Tapping a card needs a logged-in user and a
 * non-repeated tap, then routes on the tool type to an activity, a management dialog or a toast.
 * The caller's list is held directly, so addData and getDatas work on the same list the cards are
 * drawn from.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.yetland.ratingbar.DtRatingBar;

import java.util.ArrayList;
import java.util.List;

public class HomeToolsItemVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "HomeToolsItemVerticalAdapter ";
    /**
     * Holds the caller's list itself, not a copy, so changes made through getDatas only show in
     * the cards after a notify call.
     */
    private List<ToolsBean> mList;
    /**
     * Used to start activities and show dialogs; the dialog branches cast it to AppCompatActivity,
     * so it must be that kind of activity.
     */
    private Context mContext=null;
    private boolean isExpand=false;


    public HomeToolsItemVerticalAdapter(Context context, List<ToolsBean> list) {
        mContext=context;
        mList=list;
    }


    /**
     * Delegates to the two-argument form, which appends at the end of the list.
     */
    public void addData(List<ToolsBean> list) {
        addData(0,list);
    }

    /**
     * A null or empty list changes nothing and sends no notification. Otherwise the items are
     * appended and only the new range is reported: with 5 rows and 3 added, the size becomes 8 and
     * rows 5 to 7 are announced as inserted, so earlier rows are not rebound.
     */
    public void addData(int position, List<ToolsBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
    }

    private ToolsBean getData(int position) {
        return mList.get(position);
    }
    public List<ToolsBean> getDatas() {
        return mList;
    }
    @Override
    public int getItemViewType(int position) {

        // Every row uses the one MemberHolder layout, so a single view type is returned.
        return 0;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tools_four, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberHolder.
        final MemberHolder holder1 = (MemberHolder) holder;
        final ToolsBean data = mList.get(position);

        // Only the exact value "y" counts as free; any other value, null included, shows the
        // charged label.
        if ("y".equals(data.getIsFree())) {
            holder1.tvIsFree.setText("免费");
        } else {
            holder1.tvIsFree.setText("收费");
        }
        // An empty icon string falls back to a fixed default image address.
        if (!"".equals(data.getIcon())) {
            holder1.ivIcon.setSrcFitXY(data.getIcon());
        } else {
            holder1.ivIcon.setSrcFitXY("https://www.media-host.example/headimg/headimg.png");
        }
        holder1.tvTitle.setText(data.getTitle());
        // The mini-program tag is visible only for "y"; for any other value it is hidden.
        if ("y".equals(data.getIsUniapp())) {
            holder1.tvUniapp.setVisibility(View.VISIBLE);
            holder1.tvUniapp.setText("支持小程序");
        } else {
            holder1.tvUniapp.setVisibility(View.GONE);
            holder1.tvUniapp.setText("本地工具");
        }
        holder1.tvUseNum.setText("使用" + data.getUseNums());

        // Rows are recycled, so the toggle label and visibility left by a previous item are reset
        // before the fold check below decides them again.
        if (holder1.mIvDesExpand != null) {
            holder1.mIvDesExpand.setText(R.string.txt_view_desc);
            holder1.mIvDesExpand.setVisibility(View.INVISIBLE);
        }
        if (holder1.tvDesc != null) {
            // The description starts folded to two lines, and empty or null text is replaced by a
            // placeholder.
            holder1.tvDesc.setMaxLines(2);
            String temp = data.getToolDesc();
            if (TextUtils.isEmpty(temp)) {
                temp = "暂无简介";
            }
            holder1.tvDesc.setText(temp);
            // The line count is only known after the TextView has been laid out, so the check is
            // posted to run after the layout pass instead of being read straight away.
            holder1.tvDesc.post(new Runnable() {
                @Override
                public void run() {
                    // More than two lines shows the toggle and keeps the two-line fold. Two lines
                    // or fewer hides the toggle, lifts the limit and removes any listener a
                    // recycled row still carries.
                    if (holder1.tvDesc.getLineCount() > 2) {
                        holder1.mIvDesExpand.setVisibility(View.VISIBLE);
                        holder1.tvDesc.setMaxLines(2);
                        holder1.mIvDesExpand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row reads its own description's line limit, so one
                                // row's toggle does not flip the state seen by another row.
                                if (holder1.tvDesc.getMaxLines() == Integer.MAX_VALUE) {
                                    // Integer.MAX_VALUE marks the expanded state, so a click while
                                    // expanded folds back to two lines and swaps the label, and a
                                    // click at any other limit expands.
                                    holder1.tvDesc.setMaxLines(2);
                                    holder1.mIvDesExpand.setText(R.string.txt_view_desc);
                                    isExpand = false;
                                } else {
                                    holder1.tvDesc.setMaxLines(Integer.MAX_VALUE);
                                    holder1.mIvDesExpand.setText(R.string.txt_shrink_up);
                                    isExpand = true;
                                }
                            }
                        });
                    } else {
                        holder1.mIvDesExpand.setVisibility(View.INVISIBLE);
                        holder1.tvDesc.setMaxLines(Integer.MAX_VALUE);
                        holder1.mIvDesExpand.setOnClickListener(null);
                    }
                }
            });

        }
        // A null or empty image string hides the grid. Otherwise it is split on '#', so
        // "a.jpg#b.jpg" yields two entries; String.split drops trailing empty parts, so a trailing
        // '#' adds none.
        final String images = data.getImages();
        final ArrayList<UserViewInfo> imglist = new ArrayList<>();
        if (!"".equals(images) && images != null) {
            holder1.rvImageView.setVisibility(View.VISIBLE);
            final String[] imgarr = images.split("#");
            for (int i = 0; i < imgarr.length; i++) {
                imglist.add(new UserViewInfo(imgarr[i]));
            }
            LogUtils.d("imglist size:" + imglist.size());
            // A new three-column grid manager and image adapter are set on every bind, replacing
            // whatever a recycled row held.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            holder1.rvImageView.setLayoutManager(gridLayoutManager);
            RecycleImageListAdapter recycleImageAdapter = new RecycleImageListAdapter(imglist, mContext, holder1.rvImageView);
            holder1.rvImageView.setAdapter(recycleImageAdapter);
        } else {
            holder1.rvImageView.setVisibility(View.GONE);
        }

        // The notice row shows only for a non-null, non-empty notice, prefixed with a label.
        if (!"".equals(data.getNotice()) && data.getNotice() != null) {
            holder1.tvNotice.setVisibility(View.VISIBLE);
            holder1.tvNotice.setText("通知：" + data.getNotice());
        } else {
            holder1.tvNotice.setVisibility(View.GONE);
        }

        // 添加侦听器
        holder1.llToolsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first, so a logged-out tap only shows a toast. The fast-click
                // guard then drops rapid repeat taps before anything opens.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(mContext, "请登录后操作");
                    return;
                }
                if (ClickUtil.isFastClick()) return;
                Bundle bundle = new Bundle();
                // Routes on the tool type string. Three image tools open their own activities,
                // three helpers open ToolsActivity with their name as the "type" extra, two open
                // dialogs, one shows a not-supported toast, and unknown types do nothing. A null
                // tool type makes the switch throw NullPointerException.
                switch (data.getToolType()) {
                    case "图片压缩": {
                        Intent intent = new Intent(mContext, MainCompressActivity.class);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "图片裁剪工具": {
                        Intent intent = new Intent(mContext, MainImageCutActivity.class);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "添加水印工具": {
                        Intent intent = new Intent(mContext, MainWaterMarkActivity.class);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "团购助手": {
                        Intent intent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "团购助手");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "店铺助手": {
                        Intent intent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "店铺助手");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "自习室助手": {
                        Intent intent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "自习室助手");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                    case "TV助手":
                        TvTerminalManageDialog terminalManageDialog = new TvTerminalManageDialog(mContext);
                        // The dialogs need a fragment manager, so mContext must be an
                        // AppCompatActivity here or the cast throws ClassCastException.
                        terminalManageDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    case "收图助手":
                        TaskManageDialog taskManageDialog = new TaskManageDialog(mContext);
                        taskManageDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    case "事件脉络工具":
                        ToastUtils.showSafeToast(mContext,"暂不支持使用");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Finds each child view once when the row is inflated, so binding only assigns values.
     */
    public class MemberHolder extends RecyclerView.ViewHolder {

        Context ctx;
        RoundImageView ivIcon;
        TextView tvTitle;
        TextView tvUniapp;
        TextView tvIsFree;
        TextView tvDesc;
        TextView tvUseNum;
        TextView tvNotice;
        String key;
        DtRatingBar mStar;
        RecyclerView rvImageView;
        TextView tvPoint;
        LinearLayout llToolsItem;
        TextView mIvDesExpand;//展开收起

        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            llToolsItem = itemView.findViewById(R.id.ll_tools_item);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvIsFree = itemView.findViewById(R.id.tv_is_free);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvUniapp = itemView.findViewById(R.id.tv_uniapp);
            mStar = itemView.findViewById(R.id.star_bar);
            tvPoint = itemView.findViewById(R.id.tv_point);
            tvUseNum = itemView.findViewById(R.id.tv_use_num);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            mIvDesExpand = itemView.findViewById(R.id.iv_desc_expand3);
            rvImageView = itemView.findViewById(R.id.rv_image_view);
            //通知
            tvNotice = itemView.findViewById(R.id.tv_notice);

        }
    }
}
