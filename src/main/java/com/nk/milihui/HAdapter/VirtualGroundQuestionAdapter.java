/*
 * Binds questionnaire activity rows: each row shows the activity's resource name as its title and
 * has a join button. Unless showType is "franchisee", the join button opens HuoDongInfoActivity
 * with the whole bean serialised to JSON in the "date" extra and "ground" as "showtype". The
 * stored groundBean is not read anywhere in this class.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGroundQuestionAdapter extends VirtualAdapter<GroundActivity> {
    private Context mContext;
    private String showType;

    private GroundBean groundBean;

    public VirtualGroundQuestionAdapter(LayoutHelper layoutHelper, Context context, GroundBean mgroundBean, String mshowType) {
        super(layoutHelper);
        mContext = context;
        this.groundBean = mgroundBean;

        this.showType = mshowType;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivity> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public int getViewType(int position) {
        // Every position uses this single layout, so every row is a VH.
        return R.layout.item_ground_question;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundActivity> implements View.OnClickListener {
        Context ctx;
        TextView tvQuestionTitle;
        TextView tvJoin;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            tvQuestionTitle = itemView.findViewById(R.id.tv_question_title);
            tvJoin = itemView.findViewById(R.id.tv_join);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroundActivity bean) {

            tvQuestionTitle.setText(bean.getResourceName());

            // Calling equals on the literal means a null showType counts as "not franchisee" and
            // the button is wired.
            if (!"franchisee".equals(showType)) {
                tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtil.isFastClick() reports as fast are ignored.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "问卷调查详情");
                        // The full bean travels as JSON under the "date" key, and "type" selects
                        // the questionnaire detail page.
                        bundle.putString("date", JsonUtils.toJson(bean));
                        bundle.putString("showtype", "ground");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
        }
    }
}
