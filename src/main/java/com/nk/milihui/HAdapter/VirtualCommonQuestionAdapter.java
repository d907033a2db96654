/*
 * Binds common questions as rows, each with a title and an answer that the user can fold open by
 * tapping the header. Each bind sets the texts, resets the toggle label and hides it, then posts a
 * Runnable that runs after the answer is laid out. That Runnable reads the answer's line count
 * and, if there is any text, collapses the answer and wires the header click to switch between
 * zero lines and unlimited lines.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.HBean.CommonQuestion;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

/**
 * VirtualCommonQAdapter:
 */
public class VirtualCommonQuestionAdapter extends VirtualAdapter<CommonQuestion> {

  private String TAG = "VirtualCommonQuestionAdapter ";
    private Context mContext;

    public VirtualCommonQuestionAdapter(LayoutHelper layoutHelper, Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
    }

    /**
     * One layout is used for every position.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.na_ii_question;
    }

    @Override
    public RecyclerAdapter.ViewHolder<CommonQuestion> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    /**
     * isExpand belongs to each holder and is reset whenever the answer is collapsed on bind.
     */
    public class VH extends RecyclerAdapter.ViewHolder<CommonQuestion> implements View.OnClickListener {
        TextView tvNickName;
        TextView tvShareIntro;
        RelativeLayout rlHeadLine;
        TextView mIvDesExpand;
        boolean isExpand = false;
        RecyclerView rvImageView;

        public VH(View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.ii_question_index_title);
            tvShareIntro = itemView.findViewById(R.id.ii_question_index_answer);
            mIvDesExpand = itemView.findViewById(R.id.ii_answer_open_txt);
            rvImageView = itemView.findViewById(R.id.question_img_recycle_view);
            rlHeadLine = itemView.findViewById(R.id.rl_head_question);

        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onBind(CommonQuestion item) {

            tvNickName.setText(item.getTitleName());
            tvShareIntro.setText(item.getAnswerContent());
            // Making the answer selectable lets the user copy its text once it is expanded.
            tvShareIntro.setTextIsSelectable(true);

            // The toggle is reset before measuring, so a recycled holder never keeps the previous
            // row's expanded label.
            if (mIvDesExpand != null) {
                mIvDesExpand.setText(R.string.ans_expand);
                mIvDesExpand.setVisibility(View.GONE);
            }

            // Posting defers the line count until the TextView has been laid out. Before layout
            // getLineCount returns 0, which would send every row to the else branch.
            tvShareIntro.post(new Runnable() {
                @Override
                public void run() {
                    //获取行数
                    int lineCount = tvShareIntro.getLineCount();
                    if (lineCount > 0) {
                        //展开 收起布局显示
                        mIvDesExpand.setVisibility(View.VISIBLE);
                        // A maximum of zero lines hides the answer entirely, so only the header
                        // and toggle show until the header is tapped.
                        tvShareIntro.setMaxLines(0);
                        isExpand = false;
                        // A new listener replaces the old one on each bind. It reads and writes
                        // this holder's isExpand, so the fold state follows whichever row the
                        // holder currently shows.
                        rlHeadLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isExpand) {
                                    //设置收起时的状态
                                    tvShareIntro.setMaxLines(0);
                                    mIvDesExpand.setText(R.string.ans_expand);
                                    isExpand = false;
                                } else {
                                    //设置展开时的状态
                                    tvShareIntro.setMaxLines(Integer.MAX_VALUE);//设置最大显示行为整数最大值
                                    mIvDesExpand.setText(R.string.ans_originds);
                                    isExpand = true;
                                }
                            }
                        });
                    } else {
                        //行数不大于0的时候
                        //展开 收起布局隐藏
                        mIvDesExpand.setVisibility(View.GONE);
                        // When the answer has no lines, it is left unrestricted and the toggle
                        // stays hidden.
                        tvShareIntro.setMaxLines(Integer.MAX_VALUE);
                        mIvDesExpand.setOnClickListener(null);
                    }
                }
            });
        }
    }
}
