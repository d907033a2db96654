/*
 * Lists common questions in a RecyclerView, each row showing a title with its answer beneath it.
 * Rows are inflated in onCreateViewHolder and filled in onBindData, the base adapter's bind hook,
 * for each CommonQuestion. A TextView has no line count until it has been laid out, so the
 * collapse decision is posted to the answer view. After that, taps on the headline area switch the
 * answer between hidden and fully shown.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.CommonQuestion;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.List;

public class CommonQuestionAdapter extends BaseRvAdapter<CommonQuestion,CommonQuestionAdapter.CommentViewHolder> {
    private Context mContext;
    private HzsResultCallback<String> mCallback;

    /**
     * This is one flag on the adapter, not one per row. Every row's headline listener flips this
     * same value; each row decides its toggle from its own answer view.
     */
    boolean isExpand = false;

    public CommonQuestionAdapter(Context context, List<CommonQuestion> mDatas, HzsResultCallback<String> mCallback) {
        super(context, mDatas);
        mContext = context;
        this.mCallback = mCallback;
    }



    @Override
    public void onBindData(final CommentViewHolder holder, final CommonQuestion data, int position) {
        holder.tvNickName.setText(data.getTitleName());
        holder.tvShareIntro.setText(data.getAnswerContent());
        holder.tvShareIntro.setTextIsSelectable(true);
        // Reset the label before the posted check runs, so a recycled row doesn't keep the
        // previous row's shrink text or visibility in the meantime.
        if(holder.mIvDesExpand!=null){
            holder.mIvDesExpand.setText(R.string.share_des_expand);
            holder.mIvDesExpand.setVisibility(View.GONE);
        }
        //预判是否需要展开
        holder.tvShareIntro.post(new Runnable() {
            // getLineCount() reports 0 until the new text has been measured, which is why this
            // runs in a Runnable posted to the answer view rather than inline.
            @Override
            public void run() {
                //获取textView可显示的条目
                if (holder.tvShareIntro.getLineCount() > 0) {
                    //说明这个textView可以展开
                    holder.mIvDesExpand.setVisibility(View.VISIBLE);
                    // Any laid-out line takes this branch, including a one-line answer. maxLines 0
                    // hides the answer entirely, so every row with text starts collapsed and
                    // toggleable.
                    holder.tvShareIntro.setMaxLines(0);
                    // The toggle sits on the whole headline row, so tapping the title opens or
                    // closes the answer. Only maxLines 0 counts as collapsed: after one tap
                    // maxLines is Integer.MAX_VALUE, so the next tap collapses it again.
                    holder.rlHeadLine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.tvShareIntro.getMaxLines() != 0){
                                holder.tvShareIntro.setMaxLines(0);
                                holder.mIvDesExpand.setText(R.string.share_des_expand);
                                isExpand = false;
                            }else {
                                holder.tvShareIntro.setMaxLines(Integer.MAX_VALUE);
                                holder.mIvDesExpand.setText(R.string.share_des_shirk);
                                isExpand = true;
                            }

                        }
                    });
                } else {
                    //说明这个textView不可以展开
                    holder.mIvDesExpand.setVisibility(View.GONE);
                    // Text with no laid-out lines is left unbounded and the label stays hidden.
                    holder.tvShareIntro.setMaxLines(Integer.MAX_VALUE);
                    holder.mIvDesExpand.setOnClickListener(null);
                }
            }
        });
    }



    @Override
    public @NonNull
    CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the inherited context field rather than mContext; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_question_item, parent, false);
        return new CommentViewHolder(view);
    }

    // 加载列表信息
    public class CommentViewHolder extends BaseRvViewHolder {
        TextView tvNickName,tvShareIntro,mIvDesExpand;
        RecyclerView rvImageView;
        RelativeLayout rlHeadLine;


        public CommentViewHolder(View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvShareIntro=itemView.findViewById(R.id.tv_share_intro);
            mIvDesExpand=itemView.findViewById(R.id.iv_des_expand);
            rvImageView = itemView.findViewById(R.id.rv_imageview);
            rlHeadLine = itemView.findViewById(R.id.rl_headline);
        }
    }


}
