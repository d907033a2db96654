/*
 * Lists a questionnaire's answer options as rows, each with a checkbox, the answer text and an
 * image. Each CheckBean pairs a QuestionnaireGroundAnswer with a checked flag, and binding only
 * mirrors that flag onto the checkbox. A row tap forwards its position to the listener set through
 * setOnItemClickListener. Changing the flag and refreshing the row are left to that caller.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.CheckBean;
import com.nk.milihui.HBean.QuestionnaireGroundAnswer;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;

import java.util.List;

public class MulipleChoiceRecyAdapter extends RecyclerView.Adapter {
    /**
     * Public and assigned straight from the constructor, so callers can change the checked flags
     * in it directly and then notify the adapter.
     */
    public List<CheckBean> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public MulipleChoiceRecyAdapter(Context context, String type, List<CheckBean> list) {
        this.list = list;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        final CheckBean checkBean = list.get(position);
        //获取item实体类对象
        final QuestionnaireGroundAnswer answer = (QuestionnaireGroundAnswer) checkBean.getObject();
        holder.checkBox.setChecked(checkBean.isChecked());
        holder.tvAnswer.setText(answer.getAnswerText());
        GlideUtils.load(mContext,answer.getAnswerImage(),holder.ivImage);
        // Because the image has its own click listener, a tap on it is consumed by the image and
        // does not reach the row listener below.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });

        // The row listener is attached only if one was set before this bind. Rows bound earlier
        // get it only when rebound.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Reports the position captured when the row was bound.
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_answer_two, viewGroup, false);
        MulipleChoiceRecyAdapter.MyHolder holder = new MulipleChoiceRecyAdapter.MyHolder(v);
        return holder;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tvAnswer;
        public ImageView ivImage;

        public MyHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_must_answer);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Call this before the rows are bound, or refresh the adapter afterwards, so that existing
     * rows pick up the listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
