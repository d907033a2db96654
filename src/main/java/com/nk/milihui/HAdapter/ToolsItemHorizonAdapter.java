/*
 * Shows tool shortcuts (ToolsBean items) in a RecyclerView, where each card shows its tool type as
 * a label, an icon, and a blurred background. Tapping the icon needs a logged-in user and passes a
 * fast-click filter. It then switches on the tool type string. Three types start an image activity
 * directly, three open ToolsActivity with a "type" extra naming the assistant, two show a dialog
 * fragment, and one only shows a notice. The list is held by reference: addData appends to it,
 * while clearData swaps in a new empty list and resets the highlight key.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.ToolsActivity;
import com.nk.milihui.HBean.ToolsBean;
import com.nk.milihui.HDialog.TaskManageDialog;
import com.nk.milihui.HDialog.TvTerminalManageDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.ToolsSet.MainCompressActivity;
import com.nk.milihui.ToolsSet.MainImageCutActivity;
import com.nk.milihui.ToolsSet.MainWaterMarkActivity;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ToolsItemHorizonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "ToolsItemHorizonAdapter ";
    private List<ToolsBean> mList;
    private String mKey;
    private final Context mContext;
    private String showType = "";
    private OnItemClickListener<ToolsBean> mOnItemClickListener;

    public ToolsItemHorizonAdapter(Context context, List<ToolsBean> data) {
        this.mContext = context;
        this.mList = data;
    }


    private ToolsBean getData(int position) {
        return mList.get(position);
    }

    /**
     * When both text and mKey are non-empty and text contains mKey, it sets the result of
     * KeyWordUtil.matcherSearchTitleBackColor built with a fixed colour. Otherwise it sets the
     * plain text.
     */
    private void setText(TextView textView,String text){
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mKey) && text.contains(mKey)){
            textView.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"),text,mKey));
        }else {
            textView.setText(text);
        }
    }


    /**
     * Appends with 0 as the start of the changed range.
     */
    public void addData(List<ToolsBean> list) {
        addData(0, list);
    }

    /**
     * Replaces the list instead of clearing it, so a list passed to the constructor or returned
     * earlier by getDatas keeps its contents.
     */
    public void clearData() {
        mList = new ArrayList<>();
        mKey = "";
        notifyDataSetChanged();
    }


    public List<ToolsBean> getDatas() {
        return mList;
    }

    @Override
    public int getItemCount() {

        return mList.size();

    }


    public void setOnItemClickListener(OnItemClickListener<ToolsBean> listener){
        mOnItemClickListener = listener;
    }


    /**
     * Null or empty input changes nothing, not even the view. Otherwise the items are appended and
     * a range from position is marked changed, sized to the new total. For example, 4 existing
     * plus 2 new from position 0 refresh 6 rows.
     */
    public void addData(int position, List<ToolsBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyItemRangeChanged(position, mList.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only MemberHolder, and getItemViewType
        // returns 0 for every position.
        MemberHolder memberHolder = (MemberHolder) holder;
        ToolsBean bean = mList.get(position);
        String toolType = bean.getToolType();
        // The tool type string is both the visible label and the switch key in the click handler
        // below, so changing a type string changes both what is shown and what opens.
        memberHolder.tvNum.setText(toolType);
        // The price view is hidden on every tool card.
        memberHolder.tvPrice.setVisibility(View.GONE);


        memberHolder.ivCover.setSrccenterCrop(bean.getIcon());
        memberHolder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty username from EnjoyshopApplication is treated as logged out: a login
                // prompt shows and nothing opens.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(mContext, "请登录后操作");
                    return;
                }
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A new Bundle is made per tap. Only the ToolsActivity cases fill it, with the
                // "type" extra that tells that screen which assistant to show.
                Bundle bundle = new Bundle();
                // A tool type that matches no case falls through with no action.
                switch (bean.getToolType()){
                    case "图片裁剪工具":
                        Intent intent = new Intent(mContext, MainImageCutActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "图片压缩":
                        Intent intentCompress = new Intent(mContext, MainCompressActivity.class);
                        mContext.startActivity(intentCompress);
                        break;
                    case "添加水印工具":
                        Intent mainWaterMarkActivityIntent = new Intent(mContext, MainWaterMarkActivity.class);
                        mContext.startActivity(mainWaterMarkActivityIntent);
                        break;
                    case "店铺助手":
                        Intent shopIntent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "店铺助手");
                        shopIntent.putExtras(bundle);
                        mContext.startActivity(shopIntent);
                        break;
                    case "团购助手":
                        Intent groupIntent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "团购助手");
                        groupIntent.putExtras(bundle);
                        mContext.startActivity(groupIntent);
                        break;
                    case "TV助手":
                        TvTerminalManageDialog tvTerminalManageDialog = new TvTerminalManageDialog(mContext);
                        // This cast needs the adapter's Context to be an AppCompatActivity, both
                        // here and in the 收图助手 case. Any other Context throws ClassCastException.
                        tvTerminalManageDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                        break;
                    case "自习室助手":
                        Intent studyIntent = new Intent(mContext, ToolsActivity.class);
                        bundle.putString("type", "自习室助手");
                        studyIntent.putExtras(bundle);
                        mContext.startActivity(studyIntent);
                        break;
                    case "收图助手":
                        TaskManageDialog taskManageDialog = new TaskManageDialog(mContext);
                        taskManageDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                        break;
                    case "事件脉络工具":
                        ToastUtils.showSafeToast(mContext, "暂不支持使用");
                        break;

                }
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools_horizon, parent, false));

    }


    public class MemberHolder extends RecyclerView.ViewHolder {
        public RoundImageView ivCover;
        public TextView tvNum, tvTitle, tvPrice;
        public CountDownTimer countDownTimer;
        private final LinearLayout ll_bg;


        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ll_bg = itemView.findViewById(R.id.ll_bg);

            // The blur view is given the card's ll_bg layout as the view it blurs.
            BlurringView blurringView = itemView.findViewById(R.id.blurringView);
            blurringView.setBlurredView(ll_bg);

        }
    }

}
