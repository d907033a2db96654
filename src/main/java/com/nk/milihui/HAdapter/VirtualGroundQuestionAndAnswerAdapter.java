/*
 * Shows each vote question as a row: its title and, under it, a nested vertical list of CheckBean
 * options drawn by MulipleChoiceRecyAdapter. Tapping an option flips the checked flag on that
 * CheckBean in the bean's own list and updates the option's checkbox directly. Repeated fast taps
 * are dropped through ClickUtil.isFastClick before any state changes.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.CheckBean;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.GroundQuestionCheckBean;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualGroundQuestionAndAnswerAdapter extends VirtualAdapter<GroundQuestionCheckBean> {
    private Context mContext;
    private String showType;
    private final HzsResultCallback callback=null;
    public VirtualGroundQuestionAndAnswerAdapter(String st, LayoutHelper layoutHelper , Context context) {
        super(layoutHelper);
        mContext = context;
        showType=st;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundQuestionCheckBean> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.performance_item_voteitem;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundQuestionCheckBean> implements View.OnClickListener {
        TextView tvTitle;
        RecyclerView recyclerView;

        public VH(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_wtname);
            recyclerView=itemView.findViewById(R.id.rv_answerlist);
        }

        @Override
        public void onBind(GroundQuestionCheckBean mm) {
            GroundActivity question = mm.getQuestion();
            List<CheckBean> list = mm.getList();
            tvTitle.setText(question.getResourceName());
            // The layout manager, animator and option adapter are all rebuilt on every bind, so a
            // row recycled from another question shows this question's options and not the old
            // ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // 复用时避免重复添加分割线
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            }
            // The adapter gets the same list object the bean holds, so the toggle below changes
            // the bean's data, not a copy made here.
            MulipleChoiceRecyAdapter adapter = new MulipleChoiceRecyAdapter(mContext,"",list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MulipleChoiceRecyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    if (ClickUtil.isFastClick()) {
                        //双击事件的处理
                        return;
                    }
                    ToastUtils.showSafeToast(mContext,"position="+ position);
                    // The holder is looked up from the nested RecyclerView by the tapped item
                    // view; the cast requires that the option adapter creates MyHolder instances.
                    MulipleChoiceRecyAdapter.MyHolder mmm = (MulipleChoiceRecyAdapter.MyHolder)recyclerView.getChildViewHolder(itemView);
                    CheckBean checkBean = list.get(position);
                    // The flag is flipped in the data first and the checkbox is then set from it,
                    // so both agree: an unchecked option becomes true and its checkbox shows
                    // checked, and a second tap turns both back to false.
                    checkBean.setChecked(!checkBean.isChecked());
                    mmm.checkBox.setChecked(checkBean.isChecked());
                }
            });
            // Keeps the bound bean on the holder so it stays reachable after binding.
            this.mm=mm;
        }
        @Override
        public void onClick(View view) {

        }
        GroundQuestionCheckBean mm;
    }
}
