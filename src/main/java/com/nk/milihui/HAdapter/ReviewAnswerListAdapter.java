/*
 * Lists task answers as rows, each showing a masked name, the creation time, a status label and a
 * three-column grid of images. Rows exist only when the type string is "normal"; for any other
 * type the item count is zero and nothing is bound. Callers append pages through
 * addNormalAnswerData and receive taps through setOnItemClickListener. Every row stores its
 * position as the view tag so the listener can tell which row was tapped. Each bind builds a new
 * RecycleImageListAdapter for the nested grid from a '#'-separated url string.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReviewAnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final String TAG = "ReviewAnswerListAdapter ";
    private LayoutInflater mInflater;
    private final Context mContext;
    private final List<TaskCenterAnswer> NormalAnswerDatas; //正常列表
    private String tasktype; //数据类型

    private static final int NEW_SINGLEIMG_TYPE = 1;
    /**
     * Stays null until setOnItemClickListener is called; both click paths check it first, so taps
     * before then do nothing.
     */
    private OnItemClickListener mOnItemClickListener=null;

    public ReviewAnswerListAdapter(List<TaskCenterAnswer> NormalAnswerDatas, String type, Context mContext) {
        this.NormalAnswerDatas = NormalAnswerDatas;
        this.tasktype = type;
        this.mContext = mContext;
    }

    private TaskCenterAnswer getNormalAnswerData(int position) {
        return NormalAnswerDatas.get(position);
    }

    /**
     * Delegates with position 0, so the whole list from the top is reported as changed after the
     * new items are appended.
     */
    public void addNormalAnswerData(List<TaskCenterAnswer> newNormalAnswerData) {
        addNormalAnswerData(0, newNormalAnswerData);
    }

    public void clearData(){
        // Only the "normal" list is emptied, but the view is told to refresh in every case.
        if ("normal".equals(tasktype)) {
            NormalAnswerDatas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if ("normal".equals(tasktype)) {
            return NormalAnswerDatas == null ? 0 : NormalAnswerDatas.size();
        } else {
            return 0;
        }
    }

    public List<TaskCenterAnswer> getNormalAnswerDatas() {
        return NormalAnswerDatas;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Defaults used when the type is not "normal"; getItemCount returns 0 then, so in practice
        // the "normal" branch fills them.
        String dataanswerdestype="";
        long dataanswertime=0;
        String dataanswertext ="";
        String dataanswertype ="";

        LogUtils.d(TAG + "onBindViewHolder start positoon:" + i);

        if ("normal".equals(tasktype)) {
            TaskCenterAnswer answerdata = getNormalAnswerData(i);
            // The displayed name is the answer's destype passed through
            // StringUtils.getHideAccount.
            dataanswerdestype = StringUtils.getHideAccount(answerdata.getAnswerDestype());
            answerdata.getAnswerValue().intValue();
            answerdata.getAnswerUserid();
            answerdata.getAnswerGettime().getTime();
            dataanswertime = answerdata.getAnswerCreat().getTime();
            // A non-empty thumbnail takes priority over the answer text as the image source; both
            // hold urls joined by '#'.
            if (answerdata.getThumbnail() != null && !"".equals(answerdata.getThumbnail())) {
                dataanswertext = answerdata.getThumbnail();//实际上是图片
            }else {
                dataanswertext = answerdata.getAnswerText();
            }
            answerdata.getMainType();
            answerdata.getAnswerId();
            dataanswertype = answerdata.getAnswerType();
        }

        List<UserViewInfo> datas = new ArrayList<>();

        LogUtils.d(TAG + "holder instanceof ViewHolder onBindViewHolder start positoon:" + i);
        ViewHolder vh = (ViewHolder) holder;
        vh.tvNickName.setText(dataanswerdestype);
        // The creation time in milliseconds becomes a Date and is formatted with
        // ConstantUtils.dateTimeFormat.
        vh.tvPushDate.setText(ConstantUtils.dateTimeFormat.format(new Date(dataanswertime)));

        //设置状态
        if ("0".equals(dataanswertype)) {
            // Answer type codes "0" to "9" each map to one status label; other codes leave the
            // label as it is.
            vh.tvAnswerState.setText("待提交");
        } else if ("1".equals(dataanswertype)) {
            vh.tvAnswerState.setText("审核中");
        } else if ("2".equals(dataanswertype)) {
            vh.tvAnswerState.setText("已取消");
        } else if ("3".equals(dataanswertype)) {
            vh.tvAnswerState.setText("已举报");
        } else if ("4".equals(dataanswertype)) {
            vh.tvAnswerState.setText("未通过");
        } else if ("5".equals(dataanswertype)) {
            vh.tvAnswerState.setText("已通过");
        } else if ("6".equals(dataanswertype)) {
            vh.tvAnswerState.setText("待仲裁");
        } else if ("7".equals(dataanswertype)) {
            vh.tvAnswerState.setText("仲裁失败");
        } else if ("8".equals(dataanswertype)) {
            vh.tvAnswerState.setText("仲裁成功");
        } else if ("9".equals(dataanswertype)) {
            vh.tvAnswerState.setText("已完结");
        }

        //显示图片
        if (!"".equals(dataanswertext)) {
            vh.rvPushImage.setVisibility(View.VISIBLE);
            // For example "u1#u2#u3" yields three cells; the grid below places three per row.
            String[] urls = dataanswertext.split("#");
            for (int j = 0; j < urls.length; j++) {
                datas.add(new UserViewInfo(urls[j]));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            vh.rvPushImage.setLayoutManager(gridLayoutManager);
            // A fresh adapter is set on every bind, so the nested grid always matches the current
            // row's urls.
            RecycleImageListAdapter rvAdapter = new RecycleImageListAdapter(datas, mContext, vh.rvPushImage);
            vh.rvPushImage.setAdapter(rvAdapter);
        } else {
            // Rows with no image text hide the grid entirely.
            vh.rvPushImage.setVisibility(View.GONE);
        }
        // The position tag is how OnItemClickListener.onItemClick learns which row its view
        // belongs to.
        vh.itemView.setTag(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view);
                }
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater is taken from the parent each time a holder is created.
        mInflater = LayoutInflater.from(viewGroup.getContext());

        // Only NEW_SINGLEIMG_TYPE is handled; getItemViewType always returns it, so the null
        // return is never reached.
        switch (i) {
            case NEW_SINGLEIMG_TYPE:
                return new ViewHolder(mInflater.inflate(R.layout.task_message_apply_item, viewGroup, false));
        }
        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeadImage;
        TextView tvNickName;
        TextView tvAnswerState;
        TextView tvContactItem;
        TextView tvPushDate;
        RecyclerView rvPushImage;

        public ViewHolder(View view) {
            super(view);
            ivHeadImage = view.findViewById(R.id.iv_askcellheadbtn);
            tvNickName = view.findViewById(R.id.tv_pushname_askitem);
            tvAnswerState = view.findViewById(R.id.tv_askstate);
            tvContactItem = view.findViewById(R.id.tv_askcontactitem);
            tvPushDate = view.findViewById(R.id.tv_pushdate);
            rvPushImage = view.findViewById(R.id.recycle_image_list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type covers them all.
        return NEW_SINGLEIMG_TYPE;
    }

    @Override
    public void onClick(View view) {
        // Lets the adapter itself be set as a View.OnClickListener, forwarding to the same item
        // listener as the per-row listener.
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void addNormalAnswerData(int position, List<TaskCenterAnswer> newNormalAnswerData) {
        if (newNormalAnswerData!= null && newNormalAnswerData.size() > 0) {
            // New items are always appended at the end of the list; position only affects which
            // range is reported as changed.
            NormalAnswerDatas.addAll(newNormalAnswerData);
            // Reports from position over the full new size, for example 10 existing plus 5 new
            // with position 0 marks items 0 to 14 as changed.
            notifyItemRangeChanged(position, NormalAnswerDatas.size());

        } else {
            if (newNormalAnswerData != null) {
                NormalAnswerDatas.addAll(newNormalAnswerData);
            }
            // An empty or null page still triggers a full refresh, and a null page adds nothing.
            notifyDataSetChanged();
        }
    }
}
